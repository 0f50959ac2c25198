/*
 * Renders the horizontally scrollable row of folder pills as a composable function object. It
 * first derives the strip width from the incoming box constraints, then draws, inside a padded
 * scrolling Box, an optional selected-pill indicator followed by the folder strip. The indicator
 * comes first, so the chips are drawn on top of it. The same pillBounds map is handed to both the
 * indicator's measurement and the strip items, which ties the indicator's placement to the pills'
 * positions.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.larpgramColors
import kotlinx.collections.immutable.ImmutableList

/**
 * Content of the scrollable folder pill row: draws the selected-pill indicator (when there is one)
 * behind the folder strip.
 */
class SpaceFolderPillsViewKtExternalSyntheticLambda0(
    val density: Density,
    val scrollState: ScrollState,
    val selectedPill: Pair<*, *>?,
    val pagerState: SpaceFolderPagerState,
    val indicatorOffset: State<*>,
    val indicatorWidth: State<*>,
    val pillItems: ArrayList<*>,
    val pillBounds: SnapshotStateMap<*, *>,
    val selectedFolderId: String?,
    val selectedIndex: Int,
    val spaceFiltersState: SpaceFiltersState,
    val folders: ImmutableList<*>,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    /**
     * Subtracting 8dp matches the 4dp padding on each side. For example, with maxWidth 1080px at
     * density 2.625, 8dp rounds to 21px, which gives a 1059px strip.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The strip is narrower than the available width by the horizontal padding on both sides.
        val stripWidthPx = scope.constraints.maxWidth - density.run { 8.dp.roundToPx() }
        // Scrolling comes before padding, so the 4dp inset scrolls with the content instead of
        // staying fixed at the edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .padding(4.dp),
        ) {
            // With no selected pill, no indicator node is emitted and only the strip is drawn.
            if (selectedPill != null) {
                // The lambda reads indicatorOffset and indicatorWidth at measure time, so their
                // changes trigger a remeasure. The casts require pillItems to hold Strings and the
                // state values to be Floats; otherwise they throw ClassCastException.
                val measureIndicator: MeasureScope.(Measurable, Constraints) -> MeasureResult = remember(pagerState, indicatorOffset, indicatorWidth, pillItems) {
                    { measurable, _ ->
                        @Suppress("UNCHECKED_CAST")
                        measureFolderIndicator(measurable, pagerState, pillItems as List<String>, pillBounds as SnapshotStateMap<String, Pair<Float, Float>>,
                            indicatorOffset.value as Float, indicatorWidth.value as Float)
                    }
                }
                // This Box has no content, and measureIndicator alone sets its size and position.
                // The 17dp corner radius is half of the 34dp chip height in
                // FolderStripMeasurePolicy, so its ends are fully rounded.
                Box(
                    Modifier
                        .layout(measureIndicator)
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(17.dp),
                            ambientColor = Color(0x24000000),
                            spotColor = Color(0x24000000),
                        )
                        .background(ElementTheme.colors.larpgramColors.folderChipSelected, RoundedCornerShape(17.dp)),
                )
            }
            FolderStrip(stripWidthPx) {
                // pillBounds is passed here as the same map that the indicator measurement reads.
                FolderStripItems(
                    selectedFolderId as String,
                    selectedIndex,
                    pagerState,
                    spaceFiltersState,
                    folders,
                    density,
                    pillBounds,
                    currentComposer,
                    0,
                )
            }
        }
    }
}
