package io.element.android.libraries.androidutils.throttler

import android.os.SystemClock

/**
 * Lets the first of a quick run of actions through: [canHandle] is true once, then false until
 * [minimumInterval] ms have passed since the action it let through.
 */
class FirstThrottler(private val minimumInterval: Long = 800L) {
    private var lastHandled = Long.MIN_VALUE

    fun canHandle(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastHandled != Long.MIN_VALUE && now - lastHandled < minimumInterval) return false
        lastHandled = now
        return true
    }
}
