package io.element.android.features.lockscreen.impl

/** The lock screen's settings; the graph provides one and passes it to the lock screen's parts. */
class LockScreenConfig
