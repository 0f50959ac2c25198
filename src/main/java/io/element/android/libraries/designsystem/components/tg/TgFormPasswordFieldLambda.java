/*
 * Stores the arguments of one TgFormKt.TgFormPasswordField call and replays it whenever invoke
 * runs with a composer, so the field can be drawn again with the same text, callbacks, labels,
 * length limit and error state. Every field is final and set once in the constructor; invoke only
 * reads them.
 */
package io.element.android.libraries.designsystem.components.tg;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TgFormPasswordFieldLambda implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final String label;
    public final Modifier modifier;
    public final String hint;
    public final String supportingText;
    public final boolean enabled;
    public final int maxLength;
    public final Function0 onDone;
    public final boolean isError;
    public final int changedFlags;
    public final int extraFlags;

    public TgFormPasswordFieldLambda(String text, Function1 onValueChange, String label, Modifier modifier, String hint, String supportingText, boolean enabled, int maxLength, Function0 onDone, boolean isError, int changedFlags, int extraFlags) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.label = label;
        this.modifier = modifier;
        this.hint = hint;
        this.supportingText = supportingText;
        this.enabled = enabled;
        this.maxLength = maxLength;
        this.onDone = onDone;
        this.isError = isError;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer and the second an Integer, or the casts throw
        // before the call is made.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is forced onto changedFlags before the update, so 0 becomes 1. extraFlags reaches
        // the call unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Unlike the code-entry and text-field calls, no literal 0 sits between the two flag words
        // here.
        TgFormKt.TgFormPasswordField(this.text, this.onValueChange, this.label, this.modifier, this.hint, this.supportingText, this.enabled, this.maxLength, this.onDone, this.isError, composer, updateChangedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
