package io.element.android.features.rageshake.impl.rageshake

import android.content.Context

/**
 * Detects the device being shaken.
 */
class DefaultRageShake(
    private val context: Context,
) {
    /** Told of each shake while set. */
    var onShake: (() -> Unit)? = null

    /** A shake of the device was detected. */
    fun shakeDetected() {
        onShake?.invoke()
    }
}
