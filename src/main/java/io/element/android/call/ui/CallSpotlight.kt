package io.element.android.call.ui

/**
 * Which tiles the call screen puts in the spotlight.
 */
object CallSpotlight {
    /** The spotlight's current choice. */
    class Choice
}
