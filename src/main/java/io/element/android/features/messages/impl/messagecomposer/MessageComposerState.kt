package io.element.android.features.messages.impl.messagecomposer

import io.element.android.libraries.textcomposer.mentions.ResolvedSuggestion
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import io.element.android.libraries.textcomposer.model.TextEditorState

/** The composer of a room's screen: the editor holding the message being written. */
data class MessageComposerState(
    val textEditorState: TextEditorState,
    val eventSink: (MessageComposerEvent) -> Unit,
    /** A reply or an edit in the works, else Normal. */
    val mode: MessageComposerMode = MessageComposerMode.Normal,
    /** The room's members offered for the `@` word being typed. */
    val suggestions: ImmutableList<ResolvedSuggestion> = persistentListOf(),
)
