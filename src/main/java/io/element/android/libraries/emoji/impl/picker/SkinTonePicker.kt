/*
 * Lays out one emoji's skin tone variants as a rounded row of SkinToneSlots, with the base emoji
 * first. Each slot is marked when its unicode is in selectedKeys. A tap hands onSelect an Emoji,
 * so the caller receives the same type for base and toned choices.
 */
package io.element.android.libraries.emoji.impl.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.emojibasebindings.Emoji
import kotlinx.collections.immutable.ImmutableSet

/**
 * The skin tones of [emoji] in a row: slot 0 the base emoji, then each skin; a tap picks that one
 * (a skin as an emoji of its own).
 */
@Composable
fun SkinTonePicker(
    emoji: Emoji,
    emojiSize: TextUnit,
    selectedKeys: ImmutableSet<String>,
    modifier: Modifier,
    onSelect: (Emoji) -> Unit,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .background(ElementTheme.colors.bgCanvasDefault)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        SkinToneSlot(emoji.unicode, emojiSize, false, emoji.unicode in selectedKeys) { onSelect(emoji) }
        // When skins is null, the row holds only the base slot.
        emoji.skins.orEmpty().forEach { skin ->
            SkinToneSlot(skin.unicode, emojiSize, false, skin.unicode in selectedKeys) {
                // Builds each skin into a standalone Emoji from its hexcode, label and unicode,
                // keeping the base emoji's tags and shortcodes.
                onSelect(Emoji(skin.hexcode, skin.label, emoji.tags, emoji.shortcodes, skin.unicode, null))
            }
        }
    }
}
