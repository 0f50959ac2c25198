/*
 * Shows the reaction summary as a modal bottom sheet while the state has a target, and nothing
 * otherwise. A row of tabs, one per reaction key, sets a selected key that is kept locally, and
 * the senders of that key are listed below the row. Closing the sheet sends Clear through the
 * state's event sink.
 */
package io.element.android.features.messages.impl.timeline.components.reactionsummary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.libraries.designsystem.theme.components.ModalBottomSheet

/**
 * The reaction summary sheet: a tab per reaction key (the long-pressed one selected first) and the
 * members who reacted with the selected key, by name when known, else by id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReactionSummaryView(state: ReactionSummaryState, modifier: Modifier = Modifier) {
    val summary = state.target ?: return
    // Keyed on the summary, so a newly opened summary starts again at its long-pressed key, while
    // tab taps within one summary last across recompositions.
    val selectedKey = remember(summary) { mutableStateOf(summary.selectedKey) }
    ModalBottomSheet(onDismissRequest = { state.eventSink(ReactionSummaryEvents.Clear) }, modifier = modifier) {
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(summary.reactions) { reaction ->
                AggregatedReactionButton(reaction, isSelected = selectedKey.value == reaction.key, onClick = { selectedKey.value = reaction.key })
            }
        }
        // If no reaction has the selected key, firstOrNull gives null and orEmpty turns that into
        // an empty list, so the sheet lists no senders.
        summary.reactions.firstOrNull { it.key == selectedKey.value }?.senders.orEmpty().forEach { sender ->
            Text(sender.user?.displayName ?: sender.senderId.value, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
        }
    }
}

/** A reaction key's tab in the summary: its key and count, filled while selected. */
@Composable
fun AggregatedReactionButton(reaction: AggregatedReaction, isSelected: Boolean, onClick: () -> Unit) {
    // The label is the key, a space and the count, so key "+1" with count 3 reads "+1 3". Clip
    // comes before background and clickable, so the fill and the press ripple both follow the
    // rounded shape. Padding comes last, so it lies inside the clickable area.
    Text(
        text = "${reaction.key} ${reaction.count}",
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(if (isSelected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}
