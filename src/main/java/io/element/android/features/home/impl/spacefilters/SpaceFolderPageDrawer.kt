/*
 * Draw callback for one page. When isLivePage reports the page as live, the content is recorded
 * into the graphics layer and drawn from it. Otherwise the content is drawn straight onto the
 * canvas.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Draws a page, going through the graphics layer when the page is live.
 */
class SpaceFolderPageDrawer(
    @JvmField val page: Int,
    @JvmField val layer: GraphicsLayer,
    @JvmField val livePage: MutableState<*>,
    @JvmField val liveTarget: MutableState<*>,
    @JvmField val currentPage: MutableIntState,
    @JvmField val liveReady: MutableState<*>,
    @JvmField val currentReady: MutableState<*>,
    @JvmField val targetPage: MutableState<*>,
    @JvmField val targetReady: MutableState<*>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The cast throws for any other scope type.
        val scope = p1 as LayoutNodeDrawScope
        if (isLivePage(
                livePage, liveTarget, currentPage, liveReady, currentReady, targetPage, targetReady, page,
            )
        ) {
            @Suppress("UNCHECKED_CAST")
            val drawContent: DrawScope.() -> Unit = { scope.drawContent() }
            // Recording must come before drawLayer, so that the layer holds this frame's content
            // and not an older one. Running inside with(scope) gives the recording this scope's
            // size and density.
            with(scope) { layer.record(block = drawContent) }
            scope.drawLayer(layer)
        } else {
            // Non-live pages skip the layer entirely.
            scope.drawContent()
        }
        return Unit
    }
}
