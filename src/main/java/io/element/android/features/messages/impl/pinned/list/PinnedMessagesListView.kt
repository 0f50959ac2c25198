/*
 * Draws the pinned messages screen from its state. PinnedMessagesListView places
 * PinnedMessagesListTopBar in a Scaffold. Under it goes a spinner for Loading, a headline for
 * Empty, or a lazy column of rows for Filled. A tap on a row goes out through onEventClick, while
 * the row's Unpin button sends an Unpin event into the state's sink. The top bar shows the number
 * of pins only for Filled.
 */
package io.element.android.features.messages.impl.pinned.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.matrix.api.core.EventId
import ru.mangokokos.larpgram.R

/** The pinned messages list: a tap on a message shows it in the timeline; each can be unpinned. */
@Composable
fun PinnedMessagesListView(
    state: PinnedMessagesListState,
    onBackClick: () -> Unit,
    onEventClick: (EventId) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold's inner padding is applied to the column so that content starts below the top
    // bar.
    Scaffold(
        modifier = modifier,
        topBar = { PinnedMessagesListTopBar(state, onBackClick) },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            when (state) {
                // The spinner and the headline have no key and no scrolling; only Filled uses a
                // lazy list.
                PinnedMessagesListState.Loading -> CircularProgressIndicator(Modifier.padding(16.dp))
                PinnedMessagesListState.Empty -> Text(stringResource(R.string.screen_pinned_timeline_empty_state_headline), Modifier.padding(16.dp))
                is PinnedMessagesListState.Filled -> LazyColumn {
                    // Rows are keyed by event id, which keeps each row's identity when an item is
                    // unpinned or the order changes. Ids must be unique in the list, because
                    // LazyColumn throws on duplicate keys.
                    items(state.items, key = { it.eventId.value }) { item ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onEventClick(item.eventId) }.padding(start = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives the text the space left after the button is
                            // measured, so the button stays at the end of the row even with long
                            // text.
                            Text(item.text, Modifier.weight(1f))
                            // The button handles its own clicks, so tapping it unpins without also
                            // firing the row's onEventClick.
                            TextButton(onClick = { state.eventSink(PinnedMessagesListEvent.Unpin(item.eventId)) }) {
                                Text(stringResource(R.string.action_unpin))
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The list's top bar: back, and the title with the count of pins once loaded. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PinnedMessagesListTopBar(state: PinnedMessagesListState, onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    TopAppBar(
        modifier = modifier,
        title = {
            Text(
                if (state is PinnedMessagesListState.Filled) {
                    // The item count is passed as the format argument of the title string. Loading
                    // and Empty both fall to the title without a count.
                    stringResource(R.string.screen_pinned_timeline_screen_title, state.items.size)
                } else {
                    stringResource(R.string.screen_pinned_timeline_screen_title_empty)
                },
            )
        },
        navigationIcon = {
            BackButton(onClick = onBackClick)
        },
    )
}
