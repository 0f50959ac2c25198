/*
 * Renders a GIF picker: a search field on top, and under it one of a spinner, an error message
 * with a retry button, an empty-state message, or a two-column grid of previews. Typing and
 * retrying are sent back through state.eventSink as GifPickerEvents. Tapping a GIF goes to the
 * caller's onGifClick, and focus changes of the search field go to onQueryChanged. The same
 * contentModifier is given to whichever branch is drawn, so every state fills the same space below
 * the field.
 */
package io.element.android.features.gifs.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import io.element.android.libraries.designsystem.components.tg.TgSearchField
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import ru.mangokokos.larpgram.R

@Composable
fun GifPickerView(
    state: GifPickerState,
    onGifClick: (Gif) -> Unit,
    modifier: Modifier,
    isRecentShown: Boolean,
    onQueryChanged: (Boolean) -> Unit,
) {
    // contentModifier is built inside this Column because Modifier.weight only exists in
    // ColumnScope. With weight(1f), the content takes whatever height is left after the search
    // field.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Either takes the remaining height of the column or a fixed height
        val contentModifier = if (isRecentShown) Modifier.weight(1f) else Modifier.height(320.dp)

        // Each edit is sent as a QueryChanged event. onQueryChanged gets the field's focus state,
        // not the text, so the caller receives true when the field gains focus and false when it
        // loses it.
        TgSearchField(
            state.query,
            { query -> state.eventSink(GifPickerEvents.QueryChanged(query)) },
            stringResource(R.string.larpgram_gifs_search),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .onFocusChanged { onQueryChanged(it.isFocused) },
        )

        // The branches are checked in order, so loading beats failure and failure beats an empty
        // list. For example, if isLoading and hasFailed are both true, only the spinner is shown.
        when {
            state.isLoading -> {
                CenteredBox(modifier = contentModifier) {
                    CircularProgressIndicator()
                }
            }
            state.hasFailed -> {
                CenteredBox(modifier = contentModifier) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(R.string.larpgram_gifs_error),
                            color = ElementTheme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                        )
                        TextButton(
                            text = stringResource(R.string.larpgram_gifs_retry),
                            onClick = { state.eventSink(GifPickerEvents.Retry) },
                        )
                    }
                }
            }
            // An empty list with a blank query is treated as an empty recents list; otherwise it
            // means the search found nothing. A query made only of spaces counts as blank, so it
            // gets the recents message.
            state.gifs.isEmpty() -> {
                CenteredBox(modifier = contentModifier) {
                    Text(
                        text = stringResource(
                            if (state.query.isBlank()) R.string.larpgram_gifs_recent_empty
                            else R.string.larpgram_gifs_nothing_found
                        ),
                        color = ElementTheme.colors.textSecondary,
                    )
                }
            }
            else -> {
                // This header depends on state.isShowingRecent, not on the isRecentShown
                // parameter, which only chooses the content height.
                if (state.isShowingRecent) {
                    Text(
                        text = stringResource(R.string.larpgram_gifs_recent),
                        modifier = Modifier.padding(start = 16.dp, bottom = 4.dp),
                        color = ElementTheme.colors.textSecondary,
                    )
                }
                GifGrid(state, onGifClick, contentModifier)
            }
        }
    }
}

/**
 * Fills the width and centers its content. The caller's modifier decides the height, so the
 * spinner, error and empty messages sit in the middle of the area the grid would use.
 */
@Composable
fun CenteredBox(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Places state.gifs two per row, with 8dp padding and 8dp gaps. Each cell is a 110dp-tall preview
 * that Coil loads asynchronously from previewUrl and crops to fill the cell. Tapping a cell passes
 * that Gif to onGifClick.
 */
@Composable
fun GifGrid(
    state: GifPickerState,
    onGifClick: (Gif) -> Unit,
    modifier: Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // clip comes before clickable in the modifier chain, so the tap area and its ripple stay
        // inside the rounded corners.
        items(state.gifs) { gif ->
            AsyncImage(
                model = gif.previewUrl,
                contentDescription = gif.description,
                modifier = Modifier
                    .height(110.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onGifClick(gif) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}
