package io.element.android.features.messages.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.messagecomposer.MessageComposerEvent
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.timeline.TimelineEvents
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemPollView
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemUnknownContent
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemDaySeparatorModel
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemLoadingIndicatorModel
import io.element.android.features.messages.impl.timeline.model.virtual.TimelineItemRoomBeginningModel
import io.element.android.libraries.designsystem.theme.ChatWallpaperCatalogKt
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import io.element.android.libraries.textcomposer.model.TextEditorState
import ru.mangokokos.larpgram.R

/**
 * A room's screen while the first commit's TgMessagesView is not in the build: the room's name with
 * a back button, the timeline (newest at the bottom; others' bubbles on the start side with their
 * names, own ones on the end side with their send state; day separators; the loading indicator
 * asks for older events when it comes into view) and the composer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesView(
    state: MessagesState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onCreatePollClick: () -> Unit = {},
) {
    // The chat appearance's wallpaper colour (issue 15 job 8), the theme's background while none is chosen.
    val wallpaperColor = ChatWallpaperCatalogKt.LocalChatWallpaperCustomColor.current as Int?
    Scaffold(
        modifier = modifier.fillMaxSize().imePadding(),
        containerColor = wallpaperColor?.let { Color(it) } ?: MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = { Text(state.roomName ?: stringResource(R.string.common_no_room_name), style = MaterialTheme.typography.titleMedium) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(ImageVector.vectorResource(R.drawable.ic_compound_arrow_left), contentDescription = stringResource(R.string.action_back))
                    }
                },
            )
        },
        bottomBar = { Row(verticalAlignment = Alignment.CenterVertically) { CreatePollEntry(onCreatePollClick); MessageComposer(state.composerState) } },
    ) { padding ->
        Timeline(state.timelineState, Modifier.padding(padding))
    }
}

@Composable
private fun Timeline(state: TimelineState, modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Bottom),
    ) {
        items(state.timelineItems, key = { it.identifier.value }) { item ->
            when (item) {
                is TimelineItem.Event -> EventBubble(item, state.eventSink)
                is TimelineItem.Virtual -> when (val model = item.model) {
                    is TimelineItemDaySeparatorModel -> Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                        Text(model.formattedDate, style = MaterialTheme.typography.labelMedium)
                    }
                    is TimelineItemLoadingIndicatorModel -> {
                        Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(Modifier.size(24.dp))
                        }
                        LaunchedEffect(model) { state.eventSink(TimelineEvents.LoadMore(model.direction)) }
                    }
                    TimelineItemRoomBeginningModel -> Unit
                }
            }
        }
    }
}

@Composable
private fun EventBubble(event: TimelineItem.Event, eventSink: (TimelineEvents) -> Unit = {}) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        contentAlignment = if (event.isMine) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .background(
                    if (event.isMine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 10.dp, vertical = 6.dp),
        ) {
            if (!event.isMine) {
                Text(event.senderDisplayName ?: event.senderId.value, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
            }
            when (val content = event.content) {
                is TimelineItemTextContent -> Text(content.body, style = MaterialTheme.typography.bodyLarge)
                TimelineItemUnknownContent -> Unit
                is TimelineItemPollContent -> TimelineItemPollView(content, eventSink) // polls (issue 10 job 6)
            }
            Row(modifier = Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(event.sentTime, style = MaterialTheme.typography.labelSmall)
                when (event.localSendState) {
                    LocalEventSendState.Sending -> Text(stringResource(R.string.common_sending), style = MaterialTheme.typography.labelSmall)
                    is LocalEventSendState.Failed -> Text(stringResource(R.string.common_sending_failed), style = MaterialTheme.typography.labelSmall)
                    is LocalEventSendState.Sent -> Text(stringResource(R.string.common_sent), style = MaterialTheme.typography.labelSmall)
                    null -> Unit
                }
            }
        }
    }
}

@Composable
private fun MessageComposer(state: MessageComposerState) {
    val editor = (state.textEditorState as TextEditorState.Markdown).state
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextField(
            value = editor.text.value.toString(),
            onValueChange = { editor.text.value = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.rich_text_editor_composer_placeholder)) },
        )
        TextButton(
            onClick = { state.eventSink(MessageComposerEvent.SendMessage) },
            enabled = editor.text.value.isNotBlank(),
        ) {
            Text(stringResource(R.string.action_send))
        }
    }
}

// --- polls (issue 10 job 6): the composer's poll entry (the first commit opens the create-poll
// screen from TgMessagesView's onCreatePollClick)
@Composable
private fun CreatePollEntry(onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.padding(start = 4.dp)) {
        Text(stringResource(R.string.common_poll))
    }
}
// --- end of polls
