/*
 * Draws the recent stickers tab as a 40 dp rounded box whose highlight follows the scrollToTab
 * state. A negative value marks the recent section as current. The box then gets a faint accent
 * background at 15% alpha, and the history icon is tinted with the accent. Any other value leaves
 * the background transparent and uses the tertiary icon color. Clicking launches a coroutine in
 * the given scope that jumps the grid to item 0; scrollToTab is only read here.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.mangokokos.larpgram.R

/**
 * Tab of the recent stickers section. It is highlighted with [color] while [scrollToTab] is negative
 * and scrolls the sticker grid back to its start when clicked.
 */
@Composable
internal fun LazyItemScope.RecentStickersTabButton(
    color: Color,
    scope: CoroutineScope,
    scrollGridState: LazyGridState,
    scrollToTab: State<Int>,
) {
    val cd = stringResource(R.string.larpgram_recent_chats)
    // Reading scrollToTab.value here and in the tint makes this composable recompose when the
    // state changes. For example, -1 gives the tinted background, while 0 or 3 gives a transparent
    // one.
    val bg = if (scrollToTab.value < 0) color.copy(alpha = 0.15f) else Color.Transparent
    // The clip comes before background and clickable, so both the fill and the touch ripple stay
    // inside the rounded corners.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bg, RectangleShape)
            .clickable {
                // scrollToItem is a suspend function, so it runs in the passed scope rather than
                // directly in the click callback. It jumps to the grid's first item without
                // animation.
                scope.launch { scrollGridState.scrollToItem(0) }
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            R.drawable.ic_compound_history,
            contentDescription = cd,
            modifier = Modifier.size(24.dp),
            tint = if (scrollToTab.value < 0) color else ElementTheme.colors.iconTertiary,
        )
    }
}
