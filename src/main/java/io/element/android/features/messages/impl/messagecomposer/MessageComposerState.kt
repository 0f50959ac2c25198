package io.element.android.features.messages.impl.messagecomposer

import io.element.android.libraries.textcomposer.model.TextEditorState

/** The composer of a room's screen: the editor holding the message being written. */
data class MessageComposerState(
    val textEditorState: TextEditorState,
    val eventSink: (MessageComposerEvent) -> Unit,
)
