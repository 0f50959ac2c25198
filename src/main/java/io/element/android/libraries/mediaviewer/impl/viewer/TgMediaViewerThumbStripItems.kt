/*
 * Renders one entry of a lazy thumbnail strip as a clickable Box. The item at index p2 of items is
 * drawn 56 dp tall, animating between 42 and 56 dp wide as currentIndex moves to or from it.
 * Clicks reach onClick through a remembered TgMediaViewerThumbStripItemClick. The Box's layout
 * node is emitted inline, and only MediaViewerData entries get an image inside it.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImageKt
import io.element.android.libraries.matrixmedia.api.MediaRequestData

// Draws one thumbnail of the strip; the current one is wider and outlined.
class TgMediaViewerThumbStripItems : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScopeImpl, p2: Int, p3: GapComposer, p4: Int) {
        var flags: Int
        // When the caller's flags leave a parameter's change state open, it is computed here with
        // changed(). This lets the skip check below see whether the scope or the index changed.
        if ((p4 and 6) == 0) {
            flags = (if (p3.changed(p1)) 4 else 2) or p4
        } else {
            flags = p4
        }
        if ((p4 and 0x30) == 0) {
            flags = flags or (if (p3.changed(p2)) 32 else 16)
        }
        if (!p3.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            p3.skipToGroupEnd()
            return
        }
        // p2 comes from the lazy list and must lie within items. The lookup throws for an index
        // outside the list.
        val item = items[p2]
        p3.startReplaceGroup(1277565019)
        val selected = p2 == currentIndex
        // The width target flips between 42 and 56 dp, and animateDpAsState eases toward it. A
        // thumbnail that becomes current therefore grows over several frames instead of jumping.
        val animateDpAsState = AnimateAsStateKt.animateDpAsState_AjpBEmI(
            if (selected) 56.0f else 42.0f,
            null,
            "thumb_width",
            p3,
            384,
            10,
        )
        val thumbWidth = (animateDpAsState.value as Dp).value
        val companion = Modifier.Companion
        // Size is applied before clip, and background after clip, so the background fills the
        // rounded 2 dp shape. For an unselected item, then(companion) adds nothing to the chain.
        val modifier = ClipKt.clip(
            SizeKt.height_3ABfNKs(
                SizeKt.width_3ABfNKs(companion, thumbWidth),
                56.0f,
            ),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(2.0f),
        )
        val background = ImageKt.background_bw27NRU(modifier, ColorKt.Color(872415231), ColorKt.RectangleShape)
        val modifier0 = background.then(if (selected) ImageKt.border_xT4_qwU(companion, 1.5f, Color.White, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(2.0f)) else companion)
        val onClick = onClick
        val changed = p3.changed(onClick)
        // The click action is rebuilt when the index or onClick changed. For example, a row reused
        // for index 3 after showing index 2 gets a new action that reports 3 instead of 2.
        val shouldRemember = ((((flags and 0x70) xor 0x30) > 32 && p3.changed(p2)) || (flags and 0x30) == 32) or changed
        var clickAction = p3.rememberedValue()
        if (shouldRemember || clickAction === Composer.Empty) {
            clickAction = TgMediaViewerThumbStripItemClick(onClick, p2, 0)
            p3.updateRememberedValue(clickAction)
        }
        val content = ImageKt.`clickable_oSLSa3U$default`(modifier0, false, null, null, clickAction as Function0<Unit>, 15)
        // The Box is built by hand: a TopStart measure policy, the current composition locals, the
        // key hash and the materialized modifier are set on the node.
        val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val hashCode = p3.compositeKeyHashCode.hashCode()
        val localScope = p3.currentCompositionLocalScope()
        val materializedModifier = ZIndexModifierKt.materializeModifier(p3, content)
        if (p3.applier == null) {
            Updater.invalidApplier()
        }
        p3.startReusableNode()
        // A new LayoutNode is created only while inserting. On recomposition the existing node is
        // reused with useNode and its properties are updated.
        if (p3.inserting) {
            p3.createNode(LayoutNode.Constructor)
        } else {
            p3.useNode()
        }
        Updater.set_impl(p3, maybeCachedBoxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(p3, localScope, ComposeUiNode.SetResolvedCompositionLocals)
        Updater.set_impl(p3, hashCode, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(p3)
        Updater.set_impl(p3, materializedModifier, ComposeUiNode.SetModifier)
        // Other page data types leave the box empty, showing only its background.
        if (item is MediaViewerPageData.MediaViewerData) {
            p3.startReplaceGroup(1306345498)
            AsyncImageKt.AsyncImage_10Xjiaw(
                MediaRequestData(
                    item.thumbnailSource ?: item.mediaSource,
                    MediaRequestData.Kind.Thumbnail(100L, 100L),
                ),
                null,
                SizeKt.fillMaxSize(companion, 1.0f),
                null,
                ScaleFactor.Crop,
                p3,
                1573296,
                1976,
            )
            p3.end(false)
        } else {
            p3.startReplaceGroup(1306704633)
            p3.end(false)
        }
        // end(true) closes the Box node. The following end(false) closes the replace group opened
        // before the selection check.
        p3.end(true)
        p3.end(false)
    }

    constructor(currentIndex: Int, _text: List<MediaViewerPageData>, onClick: Function1<Int, Unit>) {
        this.items = _text;
        this.currentIndex = currentIndex;
        this.onClick = onClick;
    }

    private val items: List<MediaViewerPageData>
    private val currentIndex: Int
    private val onClick: Function1<Int, Unit>
}
