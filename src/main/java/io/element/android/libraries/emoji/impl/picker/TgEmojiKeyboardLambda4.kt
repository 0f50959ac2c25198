/*
 * Combines the captured values of three unrelated lambdas in one Function1, and classId picks
 * which body invoke runs. Case 0 registers one lazy-list item per sticker. Case 1 reacts to the
 * Result of a circle recording. The remaining case builds a MarkdownEditText and wires it to a
 * MarkdownTextEditorState. Only the three public constructors reach the private one, and each
 * fixes classId to 0, 1 or 2 and lays its arguments into slots f0–f5 in its own order. The Long
 * slot f1 is used differently in each case. invoke must cast every slot back to the type the
 * matching constructor put there, or it throws ClassCastException.
 */
package io.element.android.libraries.emoji.impl.picker

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import coil3.network.`NetworkFetcher$doFetch$fetchResult$1`
import io.element.android.features.circles.impl.CircleRecorderMode
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.space.impl.root.SpaceViewSelectionListener
import io.element.android.features.stickers.impl.StickerSectionItemsIndexed
import io.element.android.libraries.musicplayer.impl.ui.TrackListItems
import io.element.android.libraries.textcomposer.components.markdown.MarkdownEditText
import io.element.android.libraries.textcomposer.components.markdown.MarkdownTextWatcher
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.wysiwyg.`EditorEditText$$ExternalSyntheticLambda5`
import io.element.android.wysiwyg.compose.`RichTextEditorKt$$ExternalSyntheticLambda12`
import io.element.android.wysiwyg.internal.utils.UriContentListener
import java.io.File
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okio.internal.`ResourceFileSystem$$ExternalSyntheticLambda0`
import timber.log.Timber

class TgEmojiKeyboardLambda4 private constructor(
    private val f0: Any?,
    private val f1: Long,
    private val f2: Any?,
    private val f3: Any?,
    private val f4: Any?,
    private val f5: Any?,
    private val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * Slots follow argument order here. f1 holds l, which case 0 passes unchanged to
     * StickerSectionItemsIndexed.
     */
    constructor(
        stickers: ImmutableList<*>,
        l: Long,
        coroutineScope: CoroutineScope,
        gridState: LazyGridState,
        stickerMenuActions: List<*>,
        favoriteStickerEmoji: State<*>,
    ) : this(stickers, l, coroutineScope, gridState, stickerMenuActions, favoriteStickerEmoji, 0)

    /**
     * Arguments are reordered: f0 takes the snapshot long state and f1 takes recordingId. Case 1
     * compares the two to tell whether a result still belongs to the current recording.
     */
    constructor(
        recordingId: Long,
        coroutineScope: CoroutineScope,
        playRecordedVoiceBubble: ParcelableSnapshotMutableLongState,
        audioPlayerState: MutableState<*>,
        playingAudioTgFileId: MutableState<*>,
        musicManager: LogoutPresenter,
    ) : this(playRecordedVoiceBubble, recordingId, coroutineScope, audioPlayerState, playingAudioTgFileId, musicManager, 1)

    /**
     * placeholder and hintTextColor swap places so that the Long colour lands in f1 and the String
     * lands in f2.
     */
    constructor(
        textEditorState: MarkdownTextEditorState,
        placeholder: String,
        hintTextColor: Long,
        onReceiveRichContent: Function1<*, *>?,
        onTextChange: Function1<*, *>?,
        onEditorUpdate: Function1<*, *>?,
    ) : this(textEditorState, hintTextColor, placeholder, onReceiveRichContent, onTextChange, onEditorUpdate, 2)

    /**
     * Returns Unit for cases 0 and 1, and returns the new MarkdownEditText otherwise. p0 must be a
     * LazyListIntervalContent, a Result<File?> or a Context, matching the case.
     */
    override fun invoke(p0: Any?): Any? {
        return when (classId) {
            // Sticker section list items
            0 -> {
                val stickers = f0 as ImmutableList<*>
                val coroutineScope = f2 as CoroutineScope
                val gridState = f3 as LazyGridState
                val stickerMenuActions = f4 as List<*>
                val favoriteStickerEmoji = f5 as State<*>

                val animatedStickerPlayerFactory = p0 as LazyListIntervalContent

                // Registers stickers.size items with a null key, so items are identified by
                // position. Both the third argument and the composable item content capture the
                // sticker list, and the content also gets f1, the scope, the grid state, the menu
                // actions and the favourite state.
                @Suppress("UNCHECKED_CAST")
                animatedStickerPlayerFactory.items(
                    stickers.size,
                    null,
                    TrackListItems(13, stickers),
                    composableLambdaInstance(
                        2039820996,
                        true,
                        StickerSectionItemsIndexed(
                            stickers,
                            f1,
                            coroutineScope,
                            gridState,
                            stickerMenuActions,
                            favoriteStickerEmoji,
                            1,
                        ),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )

                return Unit
            }

            // Handles the result of a circle recording
            1 -> {
                val coroutineScope = f2 as CoroutineScope

                val playRecordedVoiceBubble = f0 as ParcelableSnapshotMutableLongState

                @Suppress("UNCHECKED_CAST") val audioPlayerState = f3 as MutableState<Boolean>

                @Suppress("UNCHECKED_CAST")
                val playingAudioTgFileId = f4 as MutableState<Any?>

                val musicManager = f5 as LogoutPresenter

                @Suppress("UNCHECKED_CAST")
                val tgFileId = p0 as Result<File?>
                // A result whose id no longer matches the state's current value is stale, so only
                // its file is deleted. For example, f1 = 5 while the state holds 6 deletes the
                // file and leaves the recorder mode untouched.
                if (f1 != playRecordedVoiceBubble.longValue) {
                    tgFileId.getOrNull()?.delete()
                } else if (audioPlayerState.value) {
                    tgFileId.getOrNull()?.delete()
                    playingAudioTgFileId.value = CircleRecorderMode.Hidden
                } else {
                    // Only a successful Result reaches the coroutine. A failure is logged with its
                    // cause and hides the recorder without launching anything.
                    val cameraSimpleRecorder = tgFileId.exceptionOrNull()
                    if (cameraSimpleRecorder == null) {
                        // getOrThrow cannot throw here because the exception was just found to be
                        // null. The file may still be null, since the Result type is File?.
                        val file = tgFileId.getOrThrow()
                        // The launched block receives musicManager, the file and the recorder-mode
                        // state. Any further state change comes from that block, not from this
                        // call.
                        @Suppress("UNCHECKED_CAST")
                        coroutineScope.launch(
                            block = `NetworkFetcher$doFetch$fetchResult$1`(
                                musicManager,
                                file,
                                playingAudioTgFileId,
                                null,
                                12,
                            ) as suspend CoroutineScope.() -> Unit,
                        )
                    } else {
                        Timber.e(cameraSimpleRecorder, "кружочек не записался")
                        playingAudioTgFileId.value = CircleRecorderMode.Hidden
                    }
                }
                return Unit
            }

            // Creates the markdown editor view
            else -> {
                val textEditorState = f0 as MarkdownTextEditorState
                val placeholder = f2 as String

                @Suppress("UNCHECKED_CAST")
                val onReceiveRichContent = f3 as ((Any?) -> Any?)?

                @Suppress("UNCHECKED_CAST")
                val onTextChange = f4 as (Any?) -> Any?

                @Suppress("UNCHECKED_CAST")
                val onEditorUpdate = f5 as (Any?) -> Any?

                val context = p0 as Context
                // f1 holds the packed colour bits, and toULong keeps the same 64 bits. A Long that
                // is negative as a signed number still decodes to the intended colour.
                val hintTextColor = Color(f1.toULong())

                MarkdownEditText(context, null).apply {
                    tag = "plain_text_editor"
                    setPadding(0, 0, 0, 0)
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)

                    // Text is copied from the state once, when the view is created. This builder
                    // does not push later changes in the state into the view.
                    val text = textEditorState.text.value

                    setText(text)

                    hint = placeholder
                    setHintTextColor(ColorStateList.valueOf(hintTextColor.toArgb()))

                    contentDescription = placeholder

                    inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                            InputType.TYPE_TEXT_FLAG_AUTO_CORRECT

                    // Both selection ends are clamped to 0..text.length before setSelection. For
                    // example, with text "hi" and a selection of 1..9, the view gets a selection
                    // of 1..2. An empty text forces both ends to 0.
                    val textBounds = 0..text.length
                    val selStart = textEditorState.selection.first.coerceIn(textBounds)
                    val selEnd = textEditorState.selection.last.coerceIn(textBounds)
                    setSelection(selStart, selEnd)

                    // The focus listener captures textEditorState, so focus changes on the view
                    // can be reported back to the state.
                    onFocusChangeListener = `RichTextEditorKt$$ExternalSyntheticLambda12`(1, textEditorState)

                    // The text watcher and the selection listener both receive the state, this
                    // view and onEditorUpdate, so edits and cursor moves both lead back to the
                    // state. Only the watcher also gets onTextChange.
                    addTextChangedListener(
                        MarkdownTextWatcher(
                            onTextChange,
                            textEditorState,
                            this,
                            onEditorUpdate,
                        ),
                    )

                    setOnSelectionChangeListener(
                        SpaceViewSelectionListener(
                            textEditorState,
                            this,
                            onEditorUpdate,
                            29,
                        ),
                    )

                    // Pasted or dropped rich content is handled only when a handler was supplied,
                    // and only for image MIME types.
                    if (onReceiveRichContent != null) {
                        ViewCompat.setOnReceiveContentListener(
                            this,
                            arrayOf("image/*"),
                            UriContentListener(1, `EditorEditText$$ExternalSyntheticLambda5`(17, onReceiveRichContent)),
                        )
                    }

                    // Gives the state an action that captures this view. The state keeps the view
                    // reachable for as long as the action stays assigned.
                    @Suppress("UNCHECKED_CAST")
                    textEditorState.requestFocusAction =
                        `ResourceFileSystem$$ExternalSyntheticLambda0`(3, this) as () -> Unit
                }
            }
        }
    }
}
