package io.element.android.libraries.emoji.impl.picker

/** The emoji keyboard's sections: the recent emojis (when there are any) first, then emojibase's categories. */
data class DefaultEmojiPickerState(
    val categories: List<EmojiCategory>,
)
