/*
 * Draws the composer row as a single text field and a send button, both bound to the markdown
 * editor's text. Typing writes straight back into that text's MutableState, so the field and
 * TextEditorState.messageMarkdown always read the same value. Of all the parameters, only state,
 * composerMode, onSendMessage and modifier are used here.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import ru.mangokokos.larpgram.R

/**
 * The composer bar: the text editor of [state] and the send button. Only what the attachments
 * preview uses is drawn so far: the caption field (in [MessageComposerMode.Attachment])
 * and [onSendMessage]; the voice, formatting, suggestion and attachment callbacks are taken as passed.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun TgTextComposer(
    state: TextEditorState,
    voiceMessageState: VoiceMessageState,
    composerMode: MessageComposerMode,
    onRequestFocus: () -> Unit,
    onSendMessage: () -> Unit,
    onResetComposerMode: () -> Unit,
    onAddAttachment: () -> Unit,
    onDismissTextFormatting: () -> Unit,
    onVoiceRecorderEvent: (Any?) -> Unit,
    onVoicePlayerEvent: (Any?) -> Unit,
    onSendVoiceMessage: () -> Unit,
    onDeleteVoiceMessage: () -> Unit,
    onSuggestionReceived: (Any?) -> Unit,
    onError: (Throwable) -> Unit,
    onTyping: (Boolean) -> Unit,
    onReceiveUri: (Any?) -> Unit,
    resolveMentionDisplay: (String, String) -> Unit,
    resolveAtRoomMentionDisplay: () -> Unit,
    modifier: Modifier,
    showTextFormatting: Boolean,
) {
    // TextEditorState is sealed and declares only the Markdown case, so this cast holds for every
    // value the composer can receive.
    val editor = (state as TextEditorState.Markdown).state
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The value is read from editor.text and each change is written back to it, so the field
        // recomposes from that state rather than keeping a copy of its own.
        TextField(
            value = editor.text.value.toString(),
            onValueChange = { editor.text.value = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(if (composerMode == MessageComposerMode.Attachment) R.string.larpgram_attach_caption else R.string.action_send)) },
        )
        // The send button calls onSendMessage whatever the field holds, even when it is empty; the
        // text stays in editor.text.
        TextButton(onClick = onSendMessage) { Text(stringResource(R.string.action_send)) }
    }
}
