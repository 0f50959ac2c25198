/*
 * Replays one of two composable calls with arguments captured at construction. Variant 0, set only
 * by the first constructor, feeds RegexKt.TgOutlinedField with keyboard options, keyboard actions,
 * a modifier and a visual transformation. Variant 1 feeds IconKt.SimpleAlertDialogContent with two
 * strings and two Function0 actions in those places. So that both share one set of fields, the
 * four middle values are stored as Object and the callback as kotlin.Function, and invoke casts
 * them back according to variant.
 */
package io.element.android.libraries.designsystem.components.tg;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;

import io.element.android.libraries.designsystem.theme.components.IconKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.RegexKt;

public final class TgOutlinedFieldLambda implements Function2 {
    public final int variant;
    public final String text;
    public final String label;
    public final String placeholder;
    public final Function function;
    public final boolean enabled;
    public final boolean isError;
    /**
     * first through fourth hold KeyboardOptions, KeyboardActions, Modifier and
     * VisualTransformation in variant 0, or String, Function0, String and Function0 in variant 1.
     * Only variant says which.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function2 content;
    public final int changedFlags;
    public final int otherFlags;
    public final int extraFlags;

    public TgOutlinedFieldLambda(String text, Function1 function, String label, String placeholder, boolean enabled, boolean isError, KeyboardOptions first, KeyboardActions second, Modifier third, VisualTransformation fourth, Function2 content, int changedFlags, int otherFlags, int extraFlags) {
        variant = 0;
        this.text = text;
        this.function = function;
        this.label = label;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.isError = isError;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.content = content;
        this.changedFlags = changedFlags;
        this.otherFlags = otherFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * Variant 1 takes label before function, while variant 0 takes function before label. The
     * fields are shared, so only the parameter order differs.
     */
    public TgOutlinedFieldLambda(String text, String label, Function0 function, String placeholder, boolean enabled, String first, Function0 second, String third, Function0 fourth, boolean isError, Function2 content, int changedFlags, int otherFlags, int extraFlags) {
        variant = 1;
        this.text = text;
        this.label = label;
        this.function = function;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.isError = isError;
        this.content = content;
        this.changedFlags = changedFlags;
        this.otherFlags = otherFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                // Each cast matches a declared parameter type of the first constructor, so for a
                // variant 0 instance none of them throws.
                final Function1 onValueChange = (Function1)function;
                final KeyboardOptions keyboardOptions = (KeyboardOptions)first;
                final KeyboardActions keyboardActions = (KeyboardActions)second;
                final Modifier modifier = (Modifier)third;
                final VisualTransformation visualTransformation = (VisualTransformation)fourth;
                final GapComposer composer = (GapComposer)p1;
                ((Integer)p2).intValue();
                // Only changedFlags gets bit 0 before its update. otherFlags is updated as stored
                // and extraFlags is passed raw, so changedFlags 2 and otherFlags 2 become the
                // updates of 3 and 2.
                final int updateChangedFlags = Updater.updateChangedFlags(changedFlags | 0x1);
                final int updateOtherFlags = Updater.updateChangedFlags(otherFlags);
                RegexKt.TgOutlinedField(text, onValueChange, label, placeholder, enabled, isError, keyboardOptions, keyboardActions, modifier, visualTransformation, content, composer, updateChangedFlags, updateOtherFlags, extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                // The same fields are now read as a Function0 and as String, Function0, String,
                // Function0, matching the second constructor's parameter types.
                final Function0 action = (Function0)function;
                final String firstText = (String)first;
                final Function0 secondAction = (Function0)second;
                final String thirdText = (String)third;
                final Function0 fourthAction = (Function0)fourth;
                final GapComposer composer = (GapComposer)p1;
                ((Integer)p2).intValue();
                // Flag handling matches variant 0: bit 0 goes only on changedFlags, otherFlags
                // gets the plain update, and extraFlags is untouched.
                final int updateChangedFlags = Updater.updateChangedFlags(changedFlags | 0x1);
                final int updateOtherFlags = Updater.updateChangedFlags(otherFlags);
                IconKt.SimpleAlertDialogContent(text, label, action, placeholder, enabled, firstText, secondAction, thirdText, fourthAction, isError, content, composer, updateChangedFlags, updateOtherFlags, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
