package io.element.android.features.call.impl.pip

import android.content.Context

/** Built by the graph over the application [context] for the picture-in-picture presenter. */
class PipSupportProvider(
    private val context: Context,
)
