/*
 * Fills a lazy row with the sticker panel's section tabs and keeps them in step with the grid.
 * Each tab is highlighted by comparing currentSection with its own position. Clicking a section
 * tab launches an animated scroll on coroutineScope to that section's first grid item. The
 * trailing tab instead sends a pack-selection event and is never highlighted.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.libraries.imagepacks.api.ImagePack
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Section tab row: an optional recents tab, one tab per pack and a trailing tab.
class TgStickerPanelSectionTabs(
    val recentStickers: ImmutableList<*>,
    val packs: ImmutableList<ImagePack>,
    val highlightColor: Color,
    val coroutineScope: CoroutineScope,
    val gridState: LazyGridState,
    val currentSection: State<Int>,
    val sectionStarts: List<Int>,
    val state: StickerPickerState,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(content: LazyListScope) {
        // The recents tab appears only when there are recent stickers. It is highlighted while
        // currentSection is negative, and clicking it scrolls to grid item 0.
        if (!recentStickers.isEmpty()) {
            content.item {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(if (currentSection.value < 0) highlightColor else Color.Transparent, CircleShape)
                        .clickable { coroutineScope.launch { gridState.animateScrollToItem(0) } },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(imageVector = Icons.Default.Star, contentDescription = null)
                }
            }
        }
        // Each pack tab compares currentSection with its list index and scrolls to
        // sectionStarts[index], so sectionStarts needs an entry for every pack.
        content.itemsIndexed(packs) { index, pack ->
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(if (currentSection.value == index) highlightColor else Color.Transparent, CircleShape)
                    .clickable { coroutineScope.launch { gridState.animateScrollToItem(sectionStarts[index]) } },
                contentAlignment = Alignment.Center,
            ) {
                // The pack's first sticker serves as its icon, and an empty pack leaves the tab
                // blank.
                pack.stickers.firstOrNull()?.let { StickerImage(it, Modifier.fillMaxSize().padding(4.dp)) }
            }
        }
        // Clicking this tab sends SelectPack(0) through the picker state instead of scrolling the
        // grid.
        content.item {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clickable { state.eventSink(StickerPickerEvents.SelectPack(0)) },
                contentAlignment = Alignment.Center,
            ) {
                Icon(imageVector = Icons.Default.List, contentDescription = null)
            }
        }
    }
}
