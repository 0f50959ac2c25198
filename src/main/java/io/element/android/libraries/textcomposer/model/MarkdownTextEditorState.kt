package io.element.android.libraries.textcomposer.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The markdown editor's content: its [text], starting as [initialText]; [initialFocus] asks for the keyboard at first. */
class MarkdownTextEditorState(initialText: String?, val initialFocus: Boolean) {
    val text: MutableState<CharSequence> = mutableStateOf(initialText.orEmpty())
}
