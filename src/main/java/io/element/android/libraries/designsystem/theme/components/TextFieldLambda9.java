/*
 * Replays a TextKt.TextField call from stored arguments. The constructor keeps the field state,
 * the modifier, label text, content lambda, validity, enabled flag, input transformation, keyboard
 * options and handler, line limits and interaction source. invoke calls TextField with them and
 * the received composer. The flags handed over are fixed rather than taken from the constructor or
 * from p2, and each invoke repeats the same call.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldLineLimits;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda9 implements Function2 {
    public final TextFieldState state;
    public final Modifier modifier;
    public final String label;
    public final Function2 content;
    /**
     * Passed straight through to TextField, which decides how validity affects the field.
     */
    public final TextFieldValidity validity;
    public final boolean enabled;
    public final InputTransformation transformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler keyboardActionHandler;
    public final TextFieldLineLimits lineLimits;
    public final MutableInteractionSourceImpl interactionSource;

    public TextFieldLambda9(
            TextFieldState state,
            Modifier modifier,
            String label,
            Function2 content,
            TextFieldValidity validity,
            boolean enabled,
            InputTransformation transformation,
            KeyboardOptions keyboardOptions,
            KeyboardActionHandler keyboardActionHandler,
            TextFieldLineLimits lineLimits,
            MutableInteractionSourceImpl interactionSource,
            int changed) {
        // The trailing changed argument is not assigned to any field, so it has no effect on
        // invoke.
        this.state = state;
        this.modifier = modifier;
        this.label = label;
        this.content = content;
        this.validity = validity;
        this.enabled = enabled;
        this.transformation = transformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActionHandler = keyboardActionHandler;
        this.lineLimits = lineLimits;
        this.interactionSource = interactionSource;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        ((Integer) p2).intValue();
        // Always derived from 1, so every replay sends the same flags, whatever changed or p2
        // held.
        int updateChangedFlags = Updater.updateChangedFlags(1);
        // Unlike the sibling classes, this one calls into TextKt rather than IconKt.
        TextKt.TextField(
                this.state,
                this.modifier,
                this.label,
                this.content,
                this.validity,
                this.enabled,
                this.transformation,
                this.keyboardOptions,
                this.keyboardActionHandler,
                this.lineLimits,
                this.interactionSource,
                composer,
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
