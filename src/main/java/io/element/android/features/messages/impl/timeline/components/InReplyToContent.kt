/*
 * Renders a compact reply quote: a coloured bar beside the answered sender's name and a short
 * excerpt of the answered text. Only the Ready form of the reply details is read; its event id
 * drives the tap, which goes out through the given event sink as a focus request.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileTimelineDetails
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails

/**
 * The quote of the event a message answers, above the message's body: the answered sender's name and
 * its text (two lines at most). A tap moves the timeline to the answered event; a long press is the
 * bubble's.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InReplyToContent(
    inReplyTo: InReplyToDetails,
    eventSink: (TimelineEvent) -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val details = inReplyTo as InReplyToDetails.Ready
    // IntrinsicSize.Min makes the row as tall as its tallest child, which gives the bar's
    // fillMaxHeight a bounded height to stretch to.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.5f))
            .combinedClickable(onClick = { eventSink(TimelineEvent.FocusOnEvent(details.eventId)) }, onLongClick = onLongClick),
    ) {
        // An empty Row just paints the 3dp accent bar.
        Row(Modifier.width(3.dp).fillMaxHeight().background(MaterialTheme.colorScheme.primary)) {}
        Column(Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
            // The display name is used only when the sender's profile is Ready; otherwise the raw
            // sender id is shown.
            Text(
                (details.senderProfile as? ProfileTimelineDetails.Ready)?.displayName ?: details.senderId.value,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
            )
            // A missing text shows as an empty line; longer text is cut after two lines with an
            // ellipsis.
            Text(details.textContent.orEmpty(), style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}
