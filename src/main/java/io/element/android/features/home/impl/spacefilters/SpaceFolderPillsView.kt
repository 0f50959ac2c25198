@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl.spacefilters

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.value
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import kotlinx.collections.immutable.ImmutableList
import ru.mangokokos.larpgram.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The folder pills: "All" and one pill per space, in a row that scrolls when they don't fit, with the
 * selected pill's indicator behind them. A tap switches the folder through [pagerState]'s swipe when it has
 * one, else through the filters' events.
 */
@Composable
fun SpaceFolderPills(
    spaceFiltersState: SpaceFiltersState,
    pagerState: SpaceFolderPagerState,
    modifier: Modifier = Modifier,
) {
    val folders = spaceFiltersState.spaceFilters
    val selectedFolderId = when (spaceFiltersState) {
        is SpaceFiltersState.Unselected -> "all"
        is SpaceFiltersState.Selected -> spaceFiltersState.selectedFilter.spaceRoom.roomId.value
    }
    val selectedIndex = currentTabIndex(spaceFiltersState)
    val density = LocalDensity.current
    val scrollState = rememberScrollState()
    // Each pill's left edge and width in pixels, by its key ("all" or the space's id), as they were placed.
    val pillBounds = remember { mutableStateMapOf<String, Pair<Float, Float>>() }
    val pillItems = remember(folders) { arrayListOf("all").apply { folders.forEach { add(it.spaceRoom.roomId.value) } } }
    val selectedPill = pillBounds[selectedFolderId]
    val indicatorOffset = animateFloatAsState(selectedPill?.first ?: 0f, label = "folder indicator offset")
    val indicatorWidth = animateFloatAsState(selectedPill?.second ?: 0f, label = "folder indicator width")
    val content = SpaceFolderPillsViewKtExternalSyntheticLambda0(
            density,
            scrollState,
            selectedPill,
            pagerState,
            indicatorOffset,
            indicatorWidth,
            pillItems,
            pillBounds,
            selectedFolderId,
            selectedIndex,
            spaceFiltersState,
            folders,
    )
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) { content(this) }
}

/** Lays the pills out with [FolderStripMeasurePolicy] over [stripWidthPx]. */
@Composable
fun FolderStrip(stripWidthPx: Int, content: @Composable () -> Unit) {
    val policy = remember(stripWidthPx) { FolderStripMeasurePolicy(stripWidthPx) }
    Layout(content = content, measurePolicy = policy)
}

/** One folder pill: its title, centred; the selected one in the folder text colour over the indicator. */
@Composable
fun FolderItem(text: String, onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(17.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = LarpgramType.folderChip,
            color = if (selected) ElementTheme.colors.textPrimary else ElementTheme.colors.textSecondary,
            maxLines = 1,
        )
    }
}

/**
 * Measures the selected-pill indicator: while the swipe reports its position, the indicator moves between the
 * two pills the position lies between, with a width between theirs; otherwise it follows the selected pill's
 * animated bounds.
 */
internal fun MeasureScope.measureFolderIndicator(
    measurable: Measurable,
    pagerState: SpaceFolderPagerState,
    pillItems: List<String>,
    pillBounds: SnapshotStateMap<String, Pair<Float, Float>>,
    indicatorOffset: Float,
    indicatorWidth: Float,
): MeasureResult {
    var x = indicatorOffset
    var width = indicatorWidth
    val position = pagerState.positionProvider?.invoke()
    if (position != null && pillItems.isNotEmpty()) {
        val clamped = position.coerceIn(0f, pillItems.lastIndex.toFloat())
        val from = pillBounds[pillItems[floor(clamped).toInt()]]
        val to = pillBounds[pillItems[ceil(clamped).toInt()]]
        if (from != null && to != null) {
            val fraction = clamped - floor(clamped)
            x = from.first + (to.first - from.first) * fraction
            width = from.second + (to.second - from.second) * fraction
        }
    }
    val placeable = measurable.measure(Constraints.fixed(width.roundToInt().coerceAtLeast(0), 34.dp.roundToPx()))
    return layout(placeable.width, placeable.height) { placeable.place(x.roundToInt(), 0) }
}

/** Records where the pill [key] was placed in [positions]: its left edge and width, in pixels. */
internal fun folderPillPlaced(positions: SnapshotStateMap<String, Pair<Float, Float>>, key: String): (androidx.compose.ui.layout.LayoutCoordinates) -> Unit =
    { coordinates -> positions[key] = coordinates.positionInParent().x to coordinates.size.width.toFloat() }

/**
 * The strip's pills: "All", then one per filter. (Moved here from the merged
 * org.maplibre.compose.layers.LayerKt$$ExternalSyntheticLambda11, its branch 7.)
 */
@Suppress("UNCHECKED_CAST")
fun FolderStripItems(
    selectedId: String,
    number: Int,
    pagerState: SpaceFolderPagerState,
    filtersState: SpaceFiltersState,
    filters: ImmutableList<*>,
    density: Density,
    positions: SnapshotStateMap<*, *>,
    composer: Composer,
    changed: Int,
) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val allTitle = composer.value { stringResource(R.string.screen_roomlist_folder_all) }
                    // The literal "all" marks the built-in first folder. It is both its selection
                    // id and its key in positions.
                    val allSelected = selectedId == "all"
                    // The non-short-circuit `or` matters. Both changed() calls must run on every
                    // pass, because each one reads and writes its own slot. Skipping one would
                    // shift every later remembered slot.
                    val invalid = composer.changed(pagerState) or composer.changed(filtersState)
                    var allClick = composer.rememberedValue()
                    // Composer.Empty means nothing has been remembered yet, which happens on the
                    // first composition. In that case the click lambda is built even when nothing
                    // changed.
                    if (invalid || allClick === Composer.Empty) {
                        allClick = {
                            // As a space's pill: the swipe's request when there is one, else the filters' event.
                            val request = pagerState.request
                            if (request != null) {
                                request(0)
                            } else if (filtersState is SpaceFiltersState.Selected) {
                                filtersState.eventSink(SpaceFiltersEvent.Selected.ClearSelection)
                            }
                        }
                        composer.updateRememberedValue(allClick)
                    }
                    val onAllClick = allClick as () -> Unit
                    // This callback records where the "all" item was placed in positions, under
                    // the key "all". Items in the loop below record under their room id.
                    val allPlaced = folderPillPlaced(positions as SnapshotStateMap<String, Pair<Float, Float>>, "all")
                    val companion = Modifier.Companion
                    val allModifier = companion.onPlaced(allPlaced)
                    composer.call { FolderItem(allTitle, onAllClick, allSelected, allModifier) }
                    // When filters is empty, only the "all" item is emitted. Each item reads one
                    // remembered slot in list order, so the slot sequence follows the order of
                    // filters.
                    filters.forEachIndexed { index, item ->
                        val filter = item as SpaceServiceFilter
                        val spaceRoom: SpaceRoom = filter.spaceRoom
                        val roomId = spaceRoom.roomId.value
                        val displayName = spaceRoom.displayName
                        val selected = selectedId == roomId
                        // The index and the filter instance are part of the key, as well as the
                        // two states. This way a lambda built for one list position is not reused
                        // after the list shifts or an entry is replaced.
                        val itemInvalid = composer.changed(pagerState) or composer.changed(filtersState) or
                            composer.changed(index) or composer.changedInstance(filter)
                        var itemClick = composer.rememberedValue()
                        if (itemInvalid || itemClick === Composer.Empty) {
                            itemClick = {
                                // Pages are one higher than the index: index 0 requests page 1.
                                val page = index + 1
                                // A pager with a request function takes precedence, and the filter event is then
                                // skipped. Without a pager or a request, the event goes to whichever filters state
                                // is current, and any other state ignores the click.
                                val request = pagerState.request
                                if (request != null) {
                                    request(page)
                                } else if (filtersState is SpaceFiltersState.Unselected) {
                                    filtersState.eventSink(SpaceFiltersEvent.Unselected.SelectFilter(filter))
                                } else if (filtersState is SpaceFiltersState.Selected) {
                                    filtersState.eventSink(SpaceFiltersEvent.Selected.SelectFilter(filter))
                                }
                            }
                            composer.updateRememberedValue(itemClick)
                        }
                        val onItemClick = itemClick as () -> Unit
                        composer.call {
                            FolderItem(displayName, onItemClick, selected, Modifier.onPlaced(folderPillPlaced(positions, roomId)))
                        }
                    }
                } else {
                    // This branch skips the whole folder row: both the "all" item and every filter
                    // item keep their last output.
                    composer.skipToGroupEnd()
                }
}
