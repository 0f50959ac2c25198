package io.element.android.features.messages.impl.messagecomposer

import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState

/** The composer of a room's screen: the editor holding the message being written. */
data class MessageComposerState(
    val textEditorState: TextEditorState,
    val eventSink: (MessageComposerEvent) -> Unit,
    /** A reply or an edit in the works, else Normal. */
    val mode: MessageComposerMode = MessageComposerMode.Normal,
)
