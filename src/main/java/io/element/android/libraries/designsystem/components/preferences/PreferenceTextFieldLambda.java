/*
 * Holds every argument of PreferenceRowKt.PreferenceTextField and calls it with the composer
 * handed to invoke, so the composable can be replayed later with the same inputs.
 */
package io.element.android.libraries.designsystem.components.preferences;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.designsystem.theme.components.ListItemStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PreferenceTextFieldLambda implements Function2 {
    public final String $description;
    public final boolean $enabled;
    public final KeyboardOptions $keyboardOptions;
    public final Function1 $onClick;
    public final Function1 $onFocusChange;
    public final Function1 $onValueChange;
    public final String $placeholder;
    public final ListItemStyle $style;
    public final String $supportingText;
    public final String $title;
    public final String $value;
    public final Modifier $modifier;

    /**
     * Values are kept in parameter order and passed back in the same order, with listItemStyle
     * stored as $style; swapping two parameters of the same type here would go unnoticed by the
     * compiler.
     */
    public PreferenceTextFieldLambda(String value, Function1 onValueChange, Modifier modifier, String title, String placeholder, String supportingText, Function1 onFocusChange, Function1 onClick, String description, boolean enabled, KeyboardOptions keyboardOptions, ListItemStyle listItemStyle, int changed) {
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$title = title;
        this.$placeholder = placeholder;
        this.$supportingText = supportingText;
        this.$onFocusChange = onFocusChange;
        this.$onClick = onClick;
        this.$description = description;
        this.$enabled = enabled;
        this.$keyboardOptions = keyboardOptions;
        this.$style = listItemStyle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        GapComposer gapComposer = (GapComposer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags come from a fixed constant, so every invocation sends the same mask regardless
        // of the caller's.
        int updateChangedFlags = Updater.updateChangedFlags(1575937);
        // Passes the twelve captured values, then the composer and flags, in the constructor's
        // order.
        PreferenceRowKt.PreferenceTextField(this.$value, this.$onValueChange, this.$modifier, this.$title, this.$placeholder, this.$supportingText, this.$onFocusChange, this.$onClick, this.$description, this.$enabled, this.$keyboardOptions, this.$style, gapComposer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
