package io.element.android.libraries.mediaviewer.api.local

import androidx.compose.runtime.Composable

/** Draws a [LocalMedia] (R8 hands the graph's instance around as kotlinx's SelectClause0Impl). */
interface LocalMediaRenderer {
    @Composable
    fun Render(localMedia: LocalMedia)
}
