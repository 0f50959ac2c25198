package io.element.android.features.rageshake.impl.rageshake

import android.content.Context

/**
 * Detects the device being shaken.
 */
class DefaultRageShake(
    private val context: Context,
)
