/*
 * Renders one lazy-list entry of the sticker panel in one of two modes chosen by kind. Kind 0
 * draws a single clickable sticker cell for a grid index and can skip its work when its inputs are
 * unchanged. Kind 1 passes a whole emoji list to EmojiResults together with selection, long-press
 * preview and dismiss callbacks. Both modes keep their callbacks in the composer's remembered
 * slots. Those slots are read in a fixed order, so each slot holds the same callback on every
 * recomposition.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.emojibasebindings.Emoji
import io.element.android.libraries.emoji.impl.picker.EmojiResults
import io.element.android.libraries.imagepacks.api.ImagePackImage
import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

// Content lambda shared by the sticker grid cells (kind 0) and the emoji results (kind 1).
@Suppress("UNCHECKED_CAST")
class TgStickerPanelGridContent private constructor(
    val kind: Int,
    val items: ImmutableCollection<*>,
    val extra: Any?,
    val state: Any?,
    val onSelect: Function1<*, *>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Sticker-cell mode stores recentStickers in extra and the picker state in state, so invoke
     * casts them back from those same fields.
     */
    constructor(
        stickers: ImmutableList<ImagePackImage>,
        recentStickers: ImmutableList<ImagePackImage>,
        state: StickerPickerState,
        onSelect: (ImagePackImage) -> Unit,
    ) : this(0, stickers, recentStickers, state, onSelect)

    /**
     * Emoji mode reorders its arguments: selectedEmojis goes to items, emojiContent to extra,
     * previewedEmoji to state and onEmojiSelect to onSelect.
     */
    constructor(
        selectedEmojis: ImmutableSet<String>,
        onEmojiSelect: (Emoji) -> Unit,
        emojiContent: Function4<Any?, Any?, Any?, Any?, Unit>,
        previewedEmoji: MutableState<Emoji?>,
    ) : this(1, selectedEmojis, emojiContent, previewedEmoji, onEmojiSelect)

    override operator fun invoke(
        scope: Any?,
        argument: Any?,
        composer: Any?,
        changed: Any?,
    ) {
        // The arguments arrive untyped through Function4 and are cast here, so a caller that
        // passes anything other than a Composer and an Int fails with ClassCastException.
        @Suppress("NAME_SHADOWING") val composer = composer as Composer
        @Suppress("NAME_SHADOWING") var changed = changed as Int
        when (kind) {
            0 -> {
                val stickers = items as ImmutableList<ImagePackImage>
                val recentStickers = extra as ImmutableList<ImagePackImage>
                val stickerPickerState = state as StickerPickerState
                // Here argument is the grid index, and it must lie within stickers or the lookup
                // below throws.
                val index = argument as Int
                // When no bit of 0x30 is set, the caller has not said whether index changed. The
                // composer is asked, and 32 (changed) or 16 (same) is folded in. For example,
                // changed 0 with an unchanged index becomes 16.
                if (changed and 0x30 == 0) {
                    changed = changed or if (composer.changed(index)) 32 else 16
                }
                // Skips the cell when none of its inputs changed.
                if (composer.shouldExecute(changed and 0x91 != 0x90, changed and 1)) {
                    val sticker = stickers[index]
                    val modifier = Modifier.aspectRatio(1f).padding(4.dp)
                    // The code uses or instead of || so that every check runs. Each check reads a
                    // composer slot, and short-circuiting would shift the slots that follow.
                    val keysChanged = composer.changedInstance(recentStickers) or
                        composer.changedInstance(sticker) or
                        composer.changedInstance(stickerPickerState)
                    val invalid = composer.changed(onSelect) or keysChanged
                    var onClick = composer.rememberedValue()
                    // The click lambda is rebuilt only when a captured value changed or the slot
                    // is still empty on first composition. Otherwise the remembered instance is
                    // reused, so clickable keeps receiving the same object.
                    if (invalid || onClick === Composer.Empty) {
                        // The lambda sends SelectSticker to the picker state before calling
                        // onSelect, so the state is updated before the caller reacts.
                        onClick = {
                            stickerPickerState.eventSink(StickerPickerEvents.SelectSticker(sticker, recentStickers))
                            (onSelect as (ImagePackImage) -> Unit)(sticker)
                        }
                        composer.updateRememberedValue(onClick)
                    }
                    StickerImage(sticker, modifier.clickable(onClick = onClick as () -> Unit), composer, 0)
                } else {
                    // Nothing changed, so the composer jumps past this cell's group and keeps what
                    // it drew before.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This mode has no skip check: the emoji list is rendered on every call, and only
                // the callbacks are cached.
                val selectedEmojis = items as ImmutableSet<String>
                val emojiContent = extra as Function4<Any?, Any?, Any?, Any?, Unit>
                val previewedEmoji = state as MutableState<Emoji?>
                val emojis = argument as ImmutableList<Emoji>
                // isSelected is rebuilt only when the set changes. It tests an emoji by looking up
                // its unicode string in selectedEmojis.
                val selectionChanged = composer.changed(selectedEmojis)
                var isSelected = composer.rememberedValue()
                if (selectionChanged || isSelected === Composer.Empty) {
                    isSelected = { emoji: Emoji -> emoji.unicode in selectedEmojis }
                    composer.updateRememberedValue(isSelected)
                }
                // The long-press and dismiss callbacks are created once, when their slots are
                // empty, and then reused. Long-press stores the emoji in previewedEmoji, and
                // dismiss resets it to null.
                var onLongPress = composer.rememberedValue()
                if (onLongPress === Composer.Empty) {
                    onLongPress = { emoji: Emoji -> previewedEmoji.value = emoji }
                    composer.updateRememberedValue(onLongPress)
                }
                // Reading value during composition makes this call depend on the preview state, so
                // setting or clearing the preview recomposes the emoji list.
                val previewed = previewedEmoji.value
                var onDismissPreview = composer.rememberedValue()
                if (onDismissPreview === Composer.Empty) {
                    onDismissPreview = { previewedEmoji.value = null }
                    composer.updateRememberedValue(onDismissPreview)
                }
                // The last argument shifts changed right by 3, masks the result with 0xe and ORs
                // in 0x30c00. For example, changed 0x10 becomes 2, so 0x30c02 is passed.
                EmojiResults(
                    emojis,
                    isSelected as (Emoji) -> Boolean,
                    onSelect as (Emoji) -> Unit,
                    onLongPress as (Emoji) -> Unit,
                    previewed,
                    onDismissPreview as () -> Unit,
                    selectedEmojis,
                    emojiContent,
                    composer,
                    (changed shr 3) and 0xe or 0x30c00,
                )
            }
        }
    }
}
