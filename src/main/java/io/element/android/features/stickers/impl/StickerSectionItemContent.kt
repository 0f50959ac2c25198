/*
 * Draws one tab of a section bar as a lazy-list item. When sectionType is 0 the tab is an image
 * pack, shown by its first sticker in a 40dp rounded box; any other value gives an emoji category
 * icon in a 36dp circle. The tab whose index equals currentSectionState's value gets an
 * accent-tinted background. A click launches a scroll of gridState to sectionStarts[index] in
 * coroutineScope. The class works as a four-argument function taking item scope, index, composer
 * and change flags, and drives the composer itself: it opens a group, emits a Box node and sets
 * its properties, emits the child, then closes the node and the group in that order.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.emoji.impl.picker.EmojiCategory
import io.element.android.libraries.imagepacks.api.ImagePack

import kotlin.Unit
import kotlin.jvm.functions.Function4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When sectionType is 0, items must hold ImagePack; otherwise they must hold EmojiCategory, or the
 * casts in invoke throw ClassCastException. sectionStarts is read with the same index as items.
 * accent holds a packed color, which is reinterpreted as a ULong for Color.
 */
class StickerSectionItemContent(
    private val items: List<Any>,
    private val accent: Long,
    private val coroutineScope: CoroutineScope,
    private val gridState: LazyGridState,
    private val sectionStarts: List<Int>,
    private val currentSectionState: State<Int>,
    private val sectionType: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // dirty begins as the caller's flags, and the checks below only add to it.
        var dirty = changed
        // If the caller left the itemScope bits (0x6) unset, the composer compares the scope
        // itself and records 4 when it changed or 2 when it is the same.
        if ((changed and 0x6) == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        }
        // The same check runs for index: 0x20 means it changed and 0x10 means it is the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // When the composer declines to run, skipToGroupEnd keeps the output from the last
        // composition and nothing below runs.
        if (!composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
            composer.skipToGroupEnd()
            return
        }
        if (sectionType == 0) {
            val pack = items[index] as ImagePack
            // Each branch opens a group with its own key, so a change of sectionType replaces the
            // tab's content instead of reusing it.
            composer.startReplaceGroup(-751007681)
            // Reading the state inside composition ties this item to the selected index, so a
            // change of selection recomposes it.
            val isSelected = index == currentSectionState.value
            val bgColor = if (isSelected) Color(accent.toULong()).copy(alpha = 0.15f) else Color.Transparent
            // The clip comes before the background, so the rectangular fill is cut to the rounded
            // shape.
            val modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(bgColor, RectangleShape)
            // The remembered click handler is recreated when any of its inputs changed
            val invalid = composer.changedInstance(coroutineScope) or
                composer.changed(gridState) or
                // Index term: if dirty&0x70 is 0x20, the xor gives 16 and the result rests on
                // (dirty&0x30)==32, which is true. If it is 0x10, the xor gives 32, and since that
                // is not above 32 the term is false.
                composer.changedInstance(sectionStarts) or
                (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32)
            // On the first composition this returns Composer.Empty, which forces the handler to be
            // built.
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = stickerSectionClick(
                    coroutineScope,
                    gridState,
                    sectionStarts,
                    index
                )
                // Storing the lambda lets later recompositions hand clickable the same instance
                // until one of its inputs changes.
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val property = modifier.clickable(onClick = onClick as () -> Unit)
            // The Box policy centers its child and does not pass on minimum constraints.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val materialized = composer.currentCompositionLocalMap
            val combined = composer.materializeModifier(property)
            // Emitting a UI node requires an Applier, and invalidApplier stops composition
            // otherwise.
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is reused
            // and updated.
            if (composer.inserting) composer.createNode(ComposeUiNode.Constructor) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(combined, ComposeUiNode.SetModifier)
            // A pack with no stickers still gives a clickable, highlighted, empty tile.
            val sticker = pack.stickers.firstOrNull()
            if (sticker != null) {
                composer.startReplaceGroup(-691735598)
                StickerImage(
                    sticker,
                    Modifier.size(30.dp),
                    composer,
                    48
                )
                composer.endReplaceGroup()
            } else {
                // The empty group keeps the group structure matching whichever branch runs.
                composer.startReplaceGroup(-691630849)
                composer.endReplaceGroup()
            }
            // endNode has to close the Box before endReplaceGroup, mirroring the order in which
            // they were started.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            val category = items[index] as EmojiCategory
            composer.startReplaceGroup(947353574)
            val isSelected = index == currentSectionState.value
            val bgColor = if (isSelected) Color(accent.toULong()).copy(alpha = 0.15f) else Color.Transparent
            // Categories use a smaller circular tile, with the same background and click rules as
            // packs.
            val modifier2 = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(bgColor, RectangleShape)
            // The remembered click handler is recreated when any of its inputs changed
            val invalid2 = composer.changedInstance(coroutineScope) or
                composer.changed(gridState) or
                composer.changedInstance(sectionStarts) or
                (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32)
            var onClick2 = composer.rememberedValue()
            if (invalid2 || onClick2 === Composer.Empty) {
                onClick2 = stickerSectionClick(
                    coroutineScope,
                    gridState,
                    sectionStarts,
                    index
                )
                composer.updateRememberedValue(onClick2)
            }
            @Suppress("UNCHECKED_CAST")
            val property2 = modifier2.clickable(onClick = onClick2 as () -> Unit)
            val measurePolicy2 = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val ch2 = composer.compositeKeyHashCode.hashCode()
            val map2 = composer.currentCompositionLocalMap
            val combined2 = composer.materializeModifier(property2)
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(ComposeUiNode.Constructor) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(measurePolicy2, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(map2, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(ch2, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(combined2, ComposeUiNode.SetModifier)
            // The selected category uses the accent color, the others the tertiary icon color
            val tint = if (isSelected) {
                // Each tint branch has its own group, because only the unselected branch reads the
                // theme in composition.
                composer.startReplaceGroup(187980049)
                composer.endReplaceGroup()
                Color(accent.toULong())
            } else {
                composer.startReplaceGroup(187981079)
                val colors = ElementTheme.colors(composer)
                val iconTint = colors.iconTertiary
                composer.endReplaceGroup()
                iconTint
            }
            // The localized title serves as the icon's content description for accessibility.
            val label = stringResource(
                category.titleId,
                composer
            )
            val icon = category.icon
            // Resource icons are drawn by resource id and vector icons by ImageVector, both at
            // 22dp with the same tint and label.
            when (icon) {
                is IconSource.Resource -> {
                    composer.startReplaceGroup(1532634201)
                    Icon(
                        resourceId = icon.id,
                        contentDescription = label,
                        modifier = Modifier.size(22.dp),
                        tint = tint,
                        composer,
                        384,
                        0
                    )
                    composer.endReplaceGroup()
                }
                is IconSource.Vector -> {
                    composer.startReplaceGroup(1532934932)
                    Icon(
                        imageVector = icon.vector,
                        contentDescription = label,
                        modifier = Modifier.size(22.dp),
                        tint = tint,
                        composer,
                        384,
                        0
                    )
                    composer.endReplaceGroup()
                }
                else -> {
                    // Any other IconSource subtype closes its group and then throws
                    // NoWhenBranchMatchedException.
                    composer.startReplaceGroup(187985212)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            // This closes the category Box and its group in the same order as the pack branch.
            composer.endNode()
            composer.endReplaceGroup()
        }
    }
}

// Scrolls the grid to the first item of the section at [index].
private fun stickerSectionClick(
    coroutineScope: CoroutineScope,
    gridState: LazyGridState,
    sectionStarts: List<Int>,
    index: Int,
): () -> Unit = {
    coroutineScope.launch {
        // Each click launches its own coroutine, and animateScrollToItem suspends until the
        // animation ends. An index beyond sectionStarts throws IndexOutOfBoundsException inside
        // the coroutine.
        gridState.animateScrollToItem(sectionStarts[index])
    }
}
