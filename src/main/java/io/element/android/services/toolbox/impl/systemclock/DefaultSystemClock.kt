package io.element.android.services.toolbox.impl.systemclock

class DefaultSystemClock
