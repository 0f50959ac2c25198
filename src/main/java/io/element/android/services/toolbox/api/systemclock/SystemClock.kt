package io.element.android.services.toolbox.api.systemclock

/** The app's clock; the graph's factories pass it to the push history and notification action factories. */
interface SystemClock
