/*
 * Delays a call to EmojiItemKt.SkinToneSlot_DRn_gH4 with the stored unicode, long value, selected
 * and contained flags and click callback, run when the composer invokes it with (composer, flags).
 */
package io.element.android.libraries.emoji.impl.picker;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class SkinTonePickerKt$$ExternalSyntheticLambda4 implements Function2 {
    public final /* synthetic */ long longValue;

    public final /* synthetic */ boolean isSelected;

    public final /* synthetic */ boolean isContained;
    public final /* synthetic */ Function0 text;

    public final /* synthetic */ String unicode;

    public /* synthetic */ SkinTonePickerKt$$ExternalSyntheticLambda4(String str, long j, boolean z, boolean z2, Function0 function0, int i) {
        this.unicode = str;
        this.longValue = j;
        this.isSelected = z;
        this.isContained = z2;
        this.text = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // The incoming flag integer is only unboxed; changed flags of 1 are passed on instead,
        // which forces the cell to recompose rather than skip.
        int i = Updater.updateChangedFlags(1);
        EmojiItemKt.SkinToneSlot_DRn_gH4(this.unicode, this.longValue, this.isSelected, this.isContained, this.text, gapComposer, i);
        return Unit.INSTANCE;
    }
}
