/*
 * Draws a divider and one tappable line under a channel post; the caller supplies the comment
 * count and the action that opens the post's discussion.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.mangokokos.larpgram.R

/**
 * The footer under a channel post: its comment count ([commentCount]; none yet, or null: an
 * invitation to comment); a tap opens the post's discussion.
 */
@Composable
fun ChannelPostCommentsFooter(
    commentCount: Long?,
    onOpenDiscussion: () -> Unit,
) {
    Column {
        HorizontalDivider(Modifier.padding(top = 4.dp))
        // clickable comes before padding, so the vertical padding is part of the tap target across
        // the full width.
        Row(Modifier.fillMaxWidth().clickable(onClick = onOpenDiscussion).padding(vertical = 6.dp)) {
            Text(
                text = if (commentCount == null || commentCount == 0L) {
                    stringResource(R.string.screen_channel_post_leave_comment)
                } else {
                    pluralStringResource(R.plurals.screen_channel_post_comments, commentCount.toInt(), commentCount.toInt())
                },
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
