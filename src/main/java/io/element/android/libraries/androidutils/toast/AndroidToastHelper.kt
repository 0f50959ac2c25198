package io.element.android.libraries.androidutils.toast

import android.content.Context

/** Shows toasts from the application [context]; built by the graph. */
class AndroidToastHelper(
    private val context: Context,
)
