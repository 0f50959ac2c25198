package io.element.android.libraries.textcomposer.model

/** A word the composer's text is being typed into that asks for suggestions: `@` then [text], from [start] to [end] of the text. */
data class Suggestion(
    val start: Int,
    val end: Int,
    val text: String,
)
