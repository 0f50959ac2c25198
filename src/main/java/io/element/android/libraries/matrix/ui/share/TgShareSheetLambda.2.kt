package io.element.android.libraries.matrix.ui.share

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.tracing.Trace
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.emoji.impl.picker.EmojiItemLambda
import io.element.android.libraries.qrcode.QrCodeImageLambda
import org.jsoup.Jsoup
import ru.mangokokos.larpgram.R

class TgShareSheetLambda(
    private val state: MutableState<*>,
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    // classId selects which composable content this lambda renders.
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // classId picks the content. 0 to 5 have their own branches, and every other value,
        // negatives included, falls to the last one. Every branch casts composer to GapComposer
        // and changed to Int, so any other types throw ClassCastException.
        when (classId) {
            // Case 0 needs state.value to be a Set, or the cast throws. Its size is the only
            // format argument, so three selected items render the string with 3.
            0 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                // The second argument is false only when bit 4 is set and bit 0 is clear. Flags 16
                // gives (16 and 17) == 16, so false, while 0, 1 and 17 give true. The same test
                // opens every branch.
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else TextKt.Text_7emL0lc(
                    Trace.stringResource(
                        R.string.larpgram_share_send,
                        arrayOf<Any?>((state.value as Set<*>).size),
                        gapComposer
                    ),
                    null,
                    0L,
                    null,
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    0,
                    0,
                    4094
                )
            }

            1 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else {
                    // state.value must be a String or null here.
                    val label = state.value as String?
                    if (label == null) {
                        // A null label still opens and closes a group, so both paths leave the
                        // group structure balanced. The two keys differ, so each path keeps its
                        // own group.
                        gapComposer.startReplaceGroup(-1037279204)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1037279203)
                        CallMenuItemKt.FloatingDateBadge(
                            label,
                            /* modifier = */
                            OffsetKt.padding_3ABfNKs(
                                Modifier,
                                8.0f
                            ),
                            gapComposer,
                            /* changed = */
                            48
                        )
                        gapComposer.end(false)
                    }
                }
            }

            2 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else {
                    val value = state.value as String?
                    val placeholder = Trace.stringResource(
                        R.string.larpgram_stickers_import_placeholder,
                        gapComposer
                    )
                    val modifier = SizeKt.fillMaxWidth(
                        Modifier,
                        1.0f
                    )
                    // The callback is rebuilt when state has changed or nothing is remembered yet
                    // (Empty). It is then stored so that later compositions reuse the same
                    // instance.
                    val stateChanged = gapComposer.changed(state)
                    var onValueChange = gapComposer.rememberedValue()
                    if (stateChanged || onValueChange === Composer.Companion.Empty) {
                        onValueChange = EmojiItemLambda(
                            state,
                            11
                        )
                        gapComposer.updateRememberedValue(onValueChange)
                    }
                    TextKt.TextField(
                        value,
                        /* onValueChange = */
                        onValueChange as (String) -> Unit,
                        modifier,
                        null,
                        null,
                        /* placeholder = */
                        placeholder,
                        null,
                        null,
                        null,
                        false,
                        false,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        gapComposer,
                        /* changed = */
                        384,
                        48,
                        522200,
                    )
                }
            }

            // Branches 3 and 4 and the fallback share one placeholder and differ only in the id
            // given to QrCodeImageLambda (5, 4, 7). Branch 5 uses common_text and id 6.
            3 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.rich_text_editor_url_placeholder,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Unlike classId 2, only an Empty slot creates a callback. Once stored, it
                        // is reused without checking whether state changed.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                5
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }

            4 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.rich_text_editor_url_placeholder,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Same as classId 3, with id 4.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                4
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }

            5 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.common_text,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Same pattern with id 6.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                6
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }

            else -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.rich_text_editor_url_placeholder,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Same pattern with id 7.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                7
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }
        }
    }
}
