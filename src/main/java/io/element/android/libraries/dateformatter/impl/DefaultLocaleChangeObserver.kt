package io.element.android.libraries.dateformatter.impl

import android.content.Context

/** Watches the locale of the application [context]; built by the graph. */
class DefaultLocaleChangeObserver(
    private val context: Context,
)
