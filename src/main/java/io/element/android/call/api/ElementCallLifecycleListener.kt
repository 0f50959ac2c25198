package io.element.android.call.api

/**
 * Told when a call starts, is joined and ends.
 */
interface ElementCallLifecycleListener {
    fun onCallStarted(data: ElementCallData)

    fun onCallJoined(data: ElementCallData)

    fun onCallEnded(data: ElementCallData, reason: ElementCallEndReason)
}
