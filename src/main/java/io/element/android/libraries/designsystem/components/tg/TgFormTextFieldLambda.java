/*
 * Keeps the thirteen constructor arguments of one TgFormKt.TgFormTextField call, including an
 * autofill ContentType, and repeats that call with the composer that invoke receives. The second
 * invoke argument is cast to Integer and unboxed only, so a value of another type fails with a
 * ClassCastException before the call is made.
 */
package io.element.android.libraries.designsystem.components.tg;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.autofill.ContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TgFormTextFieldLambda implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final String label;
    public final Modifier modifier;
    public final String hint;
    public final String supportingText;
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final Function0 onDone;
    public final ContentType contentType;
    public final int changedFlags;
    public final int extraFlags;

    public TgFormTextFieldLambda(String text, Function1 onValueChange, String label, Modifier modifier, String hint, String supportingText, boolean enabled, int maxLines, int minLines, Function0 onDone, ContentType contentType, int changedFlags, int extraFlags) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.label = label;
        this.modifier = modifier;
        this.hint = hint;
        this.supportingText = supportingText;
        this.enabled = enabled;
        // maxLines is stored before minLines, and the call keeps that order, so swapping the two
        // at the construction site would swap them at the target.
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onDone = onDone;
        this.contentType = contentType;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The updated changed word carries a forced bit 0, so a stored 16 arrives as the update of
        // 17. A literal 0 and the raw extraFlags follow it.
        TgFormKt.TgFormTextField(this.text, this.onValueChange, this.label, this.modifier, this.hint, this.supportingText, this.enabled, this.maxLines, this.minLines, this.onDone, this.contentType, composer, updateChangedFlags, 0, this.extraFlags);
        return Unit.INSTANCE;
    }
}
