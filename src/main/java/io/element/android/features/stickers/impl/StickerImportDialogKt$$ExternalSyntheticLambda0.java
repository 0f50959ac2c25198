/*
 * Two-argument composable callback that draws one of two sticker dialogs for a stored
 * StickerPickerState, picked by the selector saved at construction.
 */
package io.element.android.features.stickers.impl;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class StickerImportDialogKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ StickerPickerState f$0;

    public /* synthetic */ StickerImportDialogKt$$ExternalSyntheticLambda0(StickerPickerState stickerPickerState, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = stickerPickerState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        StickerPickerState stickerPickerState = this.f$0;
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        int i = this.$r8$classId;
        // Selectors 0 and 1 both draw StickerImportDialog; any other value draws
        // StickerSendErrorDialog. Either path returns Unit.
        switch (i) {
            case 0:
            case 1:
                TgStickerPanelKt.StickerImportDialog(stickerPickerState, composer, Updater.updateChangedFlags(9));
                return unit;
            default:
                TgStickerPanelKt.StickerSendErrorDialog(stickerPickerState, composer, Updater.updateChangedFlags(9));
                return unit;
        }
    }
}
