/*
 * Captures every argument of one TgTextComposer call. Invoking it with a composer calls
 * TgTextComposer again with exactly those values, so the composer can rerun that group. Three
 * captured changed words and a defaults word travel with the twenty-four other values. The changed
 * words pass through updateChangedFlags first, and defaults is passed unchanged.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageState

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Recomposition lambda that calls TgTextComposer again with the captured arguments.
internal class TgTextComposerLambda5(
    private val editorState: TextEditorState,
    private val voiceMessageState: VoiceMessageState,
    private val mode: MessageComposerMode,
    private val callback3: Function0<Unit>,
    private val callback4: Function0<Unit>,
    private val callback5: Function0<Unit>,
    private val callback6: Function0<Unit>,
    private val callback7: Function0<Unit>,
    private val callback8: Function1<Any?, Unit>,
    private val callback9: Function1<Any?, Unit>,
    private val callback10: Function0<Unit>,
    private val callback11: Function0<Unit>,
    private val callback12: Function1<Any?, Unit>,
    private val callback13: Function1<Any?, Unit>,
    private val callback14: Function1<Any?, Unit>,
    private val callback15: Function1<Any?, Unit>,
    private val callback16: Function2<Any?, Any?, Unit>,
    private val callback17: Function0<Unit>,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val flag20: Boolean,
    private val callback21: Function0<Unit>,
    private val gestures: CircleRecordGestures,
    private val flag23: Boolean,
    private val changed0: Int,
    private val changed1: Int,
    private val changed2: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        p1 as GapComposer
        // p2 is cast, so a non-Int throws, but its value is dropped. The captured changed words
        // are used in its place.
        p2 as Int
        // The order must match TgTextComposer's parameter list. The composer goes right after
        // flag23. It is followed by changed0 with its lowest bit forced on, then changed1 and
        // changed2 unchanged, then defaults.
        TgTextComposer(
            editorState,
            voiceMessageState,
            mode,
            callback3,
            callback4,
            callback5,
            callback6,
            callback7,
            callback8,
            callback9,
            callback10,
            callback11,
            callback12,
            callback13,
            callback14,
            callback15,
            callback16,
            callback17,
            modifier,
            enabled,
            flag20,
            callback21,
            gestures,
            flag23,
            p1,
            Updater.updateChangedFlags(changed0 or 1),
            Updater.updateChangedFlags(changed1),
            Updater.updateChangedFlags(changed2),
            defaults,
        )
        return Unit
    }
}
