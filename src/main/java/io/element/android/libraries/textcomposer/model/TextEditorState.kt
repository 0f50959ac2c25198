package io.element.android.libraries.textcomposer.model

/** The composer's editor: the markdown editor, with the room's encryption when known. */
sealed interface TextEditorState {
    data class Markdown(val state: MarkdownTextEditorState, val isRoomEncrypted: Boolean?) : TextEditorState

    /** The message the editor holds, as markdown. */
    fun messageMarkdown(): String = when (this) {
        is Markdown -> state.text.value.toString()
    }
}
