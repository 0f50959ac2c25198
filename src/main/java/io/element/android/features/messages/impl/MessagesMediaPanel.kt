package io.element.android.features.messages.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import io.element.android.features.stickers.impl.DefaultStickerPickerPresenter
import io.element.android.features.stickers.impl.LocalStickerMediaLoader
import io.element.android.features.stickers.impl.StickerImportDialog
import io.element.android.features.stickers.impl.StickerPickerEvents
import io.element.android.features.stickers.impl.StickerSendErrorDialog
import io.element.android.features.stickers.impl.stickerPanelSlot
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.features.gifs.impl.GifPickerEvents
import io.element.android.features.gifs.impl.GifPickerView
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanel
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.emoji.impl.picker.TgEmojiKeyboard
import io.element.android.libraries.emoji.impl.recentemojis.DefaultAddRecentEmoji
import io.element.android.libraries.textcomposer.model.TextEditorState
import kotlinx.coroutines.launch
import java.text.BreakIterator

/**
 * The chat's media panel while the first commit's TgMessagesView is not in the
 * build: a picked emoji goes into the message being written and counts as recently used; the
 * backspace key takes the message's last character (an emoji whole); a picked GIF is sent and the
 * panel closes.
 */
@Composable
internal fun MessagesMediaPanel(
    controller: TgMediaPanelController,
    composerState: MessageComposerState,
    emojiPickerPresenter: DefaultEmojiPickerPresenter,
    addRecentEmoji: DefaultAddRecentEmoji,
    gifPickerPresenter: DefaultGifPickerPresenter,
    stickerPickerPresenter: DefaultStickerPickerPresenter? = null,
    mediaLoader: MatrixMediaLoader? = null,
) {
    val scope = rememberCoroutineScope()
    val text = (composerState.textEditorState as TextEditorState.Markdown).state.text
    // Presented while the chat shows, not only while the GIF tab does, so that a picked GIF is still
    // sent when the panel closes.
    val gifPickerState = gifPickerPresenter.present()
    // Stickers: presented while the chat shows, as the GIF picker is; its import and
    // send-error dialogs stand over the chat, and a picked sticker is sent and the panel closes.
    val stickerPickerState = stickerPickerPresenter?.present()
    if (stickerPickerState != null) {
        StickerSendErrorDialog(stickerPickerState)
        StickerImportDialog(stickerPickerState)
    }
    CompositionLocalProvider(LocalStickerMediaLoader provides mediaLoader) {
    TgMediaPanel(
        controller,
        {
            val value = text.value.toString()
            val characters = BreakIterator.getCharacterInstance().apply { setText(value) }
            text.value = value.substring(0, characters.last().let { characters.preceding(it) }.coerceAtLeast(0))
        },
        { modifier ->
            TgEmojiKeyboard(
                emojiPickerPresenter.present(),
                { emoji ->
                    text.value = text.value.toString() + emoji.unicode
                    scope.launch { addRecentEmoji(emoji.unicode) }
                },
                TgMessagesViewLambda64(controller),
                modifier,
            )
        },
        { modifier ->
            GifPickerView(
                gifPickerState,
                { gif ->
                    gifPickerState.eventSink(GifPickerEvents.SendGif(gif))
                    controller.hide()
                },
                modifier,
                gifPickerState.isShowingRecent,
                TgMessagesViewLambda64(controller),
            )
        },
        stickerPickerState?.let { state ->
            stickerPanelSlot(state) { sticker ->
                state.eventSink(StickerPickerEvents.SendSticker(sticker))
                controller.hide()
            }
        },
        Modifier,
    )
    }
}
