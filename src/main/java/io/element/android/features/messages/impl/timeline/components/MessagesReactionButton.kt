/*
 * Draws one reaction as a rounded chip holding the reaction key and, when more than one sender
 * used it, the count; taps and long presses go straight to the caller's callbacks.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction

/** What a reaction chip shows. */
sealed interface MessagesReactionsButtonContent {
    /** A reaction's key and, from two senders on, its count. */
    data class Reaction(val reaction: AggregatedReaction) : MessagesReactionsButtonContent
}

/** A reaction chip under a message: outlined in the accent colour when it holds our own reaction. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessagesReactionButton(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    content: MessagesReactionsButtonContent,
    modifier: Modifier? = null,
) {
    // Reaction is the only variant of the content interface, so this cast unwraps the aggregated
    // reaction.
    val reaction = (content as MessagesReactionsButtonContent.Reaction).reaction
    val shape = RoundedCornerShape(14.dp)
    // Modifier order matters: clip first so the background and the press ripple follow the 14dp
    // rounded shape, and padding last so the padded area is inside the clickable region. A null
    // modifier starts from an empty Modifier.
    Row(
        modifier = (modifier ?: Modifier)
            .clip(shape)
            .background(if (reaction.isHighlighted) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant)
            .border(1.dp, if (reaction.isHighlighted) MaterialTheme.colorScheme.primary else Color.Transparent, shape)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(reaction.key, style = MaterialTheme.typography.bodyMedium)
        // A count of 1 shows the key alone; a count of 3 shows the key then "3".
        if (reaction.count > 1) {
            Text(reaction.count.toString(), style = MaterialTheme.typography.labelMedium)
        }
    }
}
