/*
 * Replays an IconKt.FilledTextField call from stored arguments. The constructor captures the text
 * field state, the styling, the label and placeholder lambdas, the keyboard handling, line limits,
 * shape, colors and three flag words. invoke turns the flag words into the last three arguments
 * and passes everything with the received composer. Each field is final, so repeated invokes
 * repeat the identical call.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldLineLimits;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilledTextFieldLambda1 implements Function2 {
    public final TextFieldState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final Function2 label;
    public final Function2 placeholder;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler keyboardActionHandler;
    public final TextFieldLineLimits lineLimits;
    public final Shape shape;
    public final TextFieldColors colors;
    /**
     * Three flag words travel with the eleven captured values, and invoke handles each one
     * differently. changed has its low bit forced and is normalized. changed1 is normalized only.
     * changed2 is passed as is.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public FilledTextFieldLambda1(
            TextFieldState state,
            Modifier modifier,
            boolean enabled,
            TextStyle textStyle,
            Function2 label,
            Function2 placeholder,
            KeyboardOptions keyboardOptions,
            KeyboardActionHandler keyboardActionHandler,
            TextFieldLineLimits lineLimits,
            Shape shape,
            TextFieldColors colors,
            int changed,
            int changed1,
            int changed2) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActionHandler = keyboardActionHandler;
        this.lineLimits = lineLimits;
        this.shape = shape;
        this.colors = colors;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Integer in p2 is unboxed only for the cast check and is then ignored.
        GapComposer composer = (GapComposer) p1;
        ((Integer) p2).intValue();
        // Only the first word gets bit 1. For example, changed = 0 gives updateChangedFlags(1) and
        // changed = 2 gives updateChangedFlags(3).
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        // Normalized without OR-ing 1, so a changed1 of 0 stays derived from 0.
        int updateChangedFlags1 = Updater.updateChangedFlags(this.changed1);
        IconKt.FilledTextField(
                this.state,
                this.modifier,
                this.enabled,
                this.textStyle,
                this.label,
                this.placeholder,
                this.keyboardOptions,
                this.keyboardActionHandler,
                this.lineLimits,
                this.shape,
                this.colors,
                composer,
                updateChangedFlags,
                updateChangedFlags1,
                this.changed2
        );
        // Returns Unit.INSTANCE to satisfy the Function2 return type. The call's effect is the
        // composition work done inside FilledTextField.
        return Unit.INSTANCE;
    }
}
