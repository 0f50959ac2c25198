/*
 * Draws the two cells the emoji picker builds on: a grid cell for one emoji and a round slot in
 * the skin tone row. Both put the emoji's unicode in material3's Text at the size the caller
 * gives, on a subtle highlight when marked. Both react to touch through combinedClickable.
 */
package io.element.android.libraries.emoji.impl.picker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.emojibasebindings.Emoji
import androidx.compose.material3.Text

/**
 * One emoji of the keyboard: a tap picks it; a long press on one with skin tones asks for its skin
 * tone picker.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EmojiItem(
    emoji: Emoji,
    isSelected: Boolean,
    onSelect: (Emoji) -> Unit,
    onLongClick: (Emoji) -> Unit,
    modifier: Modifier,
    emojiSize: TextUnit,
) {
    // The clip comes before the background and combinedClickable, so both the highlight and the
    // press ripple follow the 8dp rounded corners. The cell's size comes from the caller's
    // modifier, such as the keyboard's aspectRatio(1f) in its adaptive grid. A long press on an
    // emoji whose skins are null or empty does nothing, while a tap still selects it.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) ElementTheme.colors.bgSubtlePrimary else Color.Transparent)
            .combinedClickable(
                onClick = { onSelect(emoji) },
                onLongClick = { if (!emoji.skins.isNullOrEmpty()) onLongClick(emoji) },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The fontSize sets only the glyph size; material3's Text is used directly here, not this
        // app's Text with its colour fallback.
        Text(text = emoji.unicode, fontSize = emojiSize)
    }
}

/** A slot of the skin tone picker: the emoji in one tone, ringed when it is [isSelected]. */
@Composable
fun SkinToneSlot(
    unicode: String,
    emojiSize: TextUnit,
    isSelected: Boolean,
    isContained: Boolean,
    onClick: () -> Unit,
) {
    // Unlike EmojiItem, the slot fixes its own 44dp size. It is highlighted when either isSelected
    // or isContained holds.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(if (isSelected || isContained) ElementTheme.colors.bgSubtlePrimary else Color.Transparent)
            .combinedClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = unicode, fontSize = emojiSize)
    }
}
