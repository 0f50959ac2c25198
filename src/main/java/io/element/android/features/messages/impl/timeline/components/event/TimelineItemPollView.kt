/*
 * Renders a poll from its prepared content and sends votes and the end request through the
 * timeline event sink. Each answer item carries its own flags for being enabled, selected,
 * disclosed and winning, so the view only reads them; the one state it keeps itself is whether the
 * end confirmation is open.
 */
package io.element.android.features.messages.impl.timeline.components.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import ru.mangokokos.larpgram.R

/**
 * A poll in the timeline: its question and answers; a tap on an answer votes for it while the poll
 * runs. Disclosed answers show their votes (the winners in bold once it has ended); the poll's
 * author can end it, after confirming.
 */
@Composable
fun TimelineItemPollView(
    content: TimelineItemPollContent,
    eventSink: (TimelineEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    var confirmEnd by remember { mutableStateOf(false) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(content.question, style = MaterialTheme.typography.titleSmall)
        content.answerItems.forEach { item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = item.isEnabled && content.eventId != null) {
                        // The answer is clickable only when the item is enabled and the poll has
                        // an event id; the tap sends that id with the answer's id.
                        content.eventId?.let { eventSink(TimelineEvent.SelectPollAnswer(it, item.answer.id)) }
                    }
                    .padding(vertical = 2.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A filled circle marks the selected answer, a hollow one the others.
                    Text(if (item.isSelected) "●" else "○")
                    // The weight lets the answer text take the free width, pushing any vote count
                    // to the row's end.
                    Text(
                        item.answer.text,
                        modifier = Modifier.weight(1f),
                        fontWeight = if (item.isWinner) FontWeight.Bold else null,
                    )
                    if (item.isDisclosed) {
                        Text(pluralStringResource(R.plurals.common_poll_votes_count, item.votesCount, item.votesCount), style = MaterialTheme.typography.labelSmall)
                    }
                }
                if (item.isDisclosed) {
                    // The indicator reads item.percentage as its progress fraction.
                    LinearProgressIndicator(progress = { item.percentage }, modifier = Modifier.fillMaxWidth().padding(top = 2.dp))
                }
            }
        }
        // Counts votes over every answer, disclosed or not; answers with 2, 3 and 0 votes total 5.
        val totalVotes = content.answerItems.sumOf { it.votesCount }
        when {
            // An ended poll shows the final total; a running one shows a total only when some
            // answer is disclosed, and nothing otherwise.
            content.isEnded -> Text(stringResource(R.string.common_poll_final_votes, totalVotes), style = MaterialTheme.typography.labelSmall)
            content.answerItems.any { it.isDisclosed } -> Text(stringResource(R.string.common_poll_total_votes, totalVotes), style = MaterialTheme.typography.labelSmall)
        }
        // The end button appears only for the poll's author, while the poll runs and has an event
        // id.
        if (content.isMine && !content.isEnded && content.eventId != null) {
            TextButton(onClick = { confirmEnd = true }) { Text(stringResource(R.string.action_end_poll)) }
        }
    }
    // The dialog sits outside the column; submitting closes it before sending EndPoll, and
    // dismissing just closes it.
    if (confirmEnd) {
        ConfirmationDialog(
            content = stringResource(R.string.common_poll_end_confirmation),
            onSubmitClick = {
                confirmEnd = false
                content.eventId?.let { eventSink(TimelineEvent.EndPoll(it)) }
            },
            onDismiss = { confirmEnd = false },
        )
    }
}
