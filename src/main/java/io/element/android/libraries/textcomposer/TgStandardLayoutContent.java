/*
 * Captures every argument of TextComposerKt.TgStandardLayout and replays that call when invoked
 * with a GapComposer. The stored changed flags are passed on through Updater.updateChangedFlags,
 * with bit 0 forced on for the first flag word. The second invoke argument must be an Integer, but
 * its value is not used.
 */
package io.element.android.libraries.textcomposer;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.textcomposer.model.MessageComposerMode;
import io.element.android.libraries.textcomposer.model.VoiceMessageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TgStandardLayoutContent implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final Function2 $content;
    public final TgEndButtonParams $endButton;
    public final boolean $enabled;
    public final CircleRecordGestures $gestures;
    public final MessageComposerMode $mode;
    public final Modifier $modifier;
    public final Function0 $onCancel;
    public final Function0 $onClick;
    public final Function0 $onLock;
    public final Function0 $onLongClick;
    public final Function0 $onRetry;
    public final Function1 $onVoiceAction;
    public final Function0 $onStart;
    public final Function0 $onStop;
    public final ComposableLambdaImpl $trailing;
    public final boolean $visible;
    public final VoiceMessageState $voiceState;

    /**
     * Positional mapping: function0 goes to $onClick and function02 to $onLongClick, z to $enabled
     * and z2 to $visible. function03 through function06 go to $onCancel, $onStart, $onStop and
     * $onLock, function1 to $onVoiceAction, and function07 to $onRetry. Most of these share the
     * type Function0, so a swapped argument is accepted silently.
     */
    public TgStandardLayoutContent(MessageComposerMode mode, VoiceMessageState voiceMessageState, Function2 function2, ComposableLambdaImpl composableLambdaImpl, TgEndButtonParams tgEndButtonParams, Function0 function0, Function0 function02, boolean z, CircleRecordGestures circleRecordGestures, boolean z2, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function1 function1, Function0 function07, Modifier modifier, int i, int i2) {
        this.$mode = mode;
        this.$voiceState = voiceMessageState;
        this.$content = function2;
        this.$trailing = composableLambdaImpl;
        this.$endButton = tgEndButtonParams;
        this.$onClick = function0;
        this.$onLongClick = function02;
        this.$enabled = z;
        this.$gestures = circleRecordGestures;
        this.$visible = z2;
        this.$onCancel = function03;
        this.$onStart = function04;
        this.$onStop = function05;
        this.$onLock = function06;
        this.$onVoiceAction = function1;
        this.$onRetry = function07;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to GapComposer; the Integer cast on the second one throws on a
        // null or non-Integer value even though that value is ignored.
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 0 set before conversion, so for example $$changed 4
        // becomes 5; $$changed1 is converted unchanged.
        int updateChangedFlags = Updater.updateChangedFlags(this.$$changed | 1);
        Function0 function0 = this.$onCancel;
        Function0 function02 = this.$onStart;
        Function0 function03 = this.$onStop;
        Function0 function04 = this.$onLock;
        Function1 function1 = this.$onVoiceAction;
        // This argument order must match TgStandardLayout's parameter list; the five local voice
        // callbacks fill the same positions the stored fields would.
        TextComposerKt.TgStandardLayout(this.$mode, this.$voiceState, this.$content, this.$trailing, this.$endButton, this.$onClick, this.$onLongClick, this.$enabled, this.$gestures, this.$visible, function0, function02, function03, function04, function1, this.$onRetry, this.$modifier, gapComposer, updateChangedFlags, Updater.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
