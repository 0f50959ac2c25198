package io.element.android.libraries.emoji.impl.picker

import io.element.android.emojibasebindings.Emoji

/**
 * One section of the emoji keyboard: the recently used emojis ([category] null) or one emojibase
 * category, with its tab's [icon] (its first emoji).
 */
data class EmojiCategory(
    val category: io.element.android.emojibasebindings.EmojibaseCategory?,
    val emojis: List<Emoji>,
) {
    val icon: String get() = if (category == null) "\uD83D\uDD52" else emojis.first().unicode
}
