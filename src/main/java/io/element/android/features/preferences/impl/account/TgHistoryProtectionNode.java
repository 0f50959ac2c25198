package io.element.android.features.preferences.impl.account;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.IntOffsetKt;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.poll.impl.create.CreatePollNode$$ExternalSyntheticLambda2;
import io.element.android.features.preferences.impl.about.AboutNode$View$1$1;
import io.element.android.features.signedout.impl.SignedOutPresenter;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Appyx node that renders the history protection screen from SignedOutPresenter.present_8, with
 * navigateUp as its back action.
 */
public final class TgHistoryProtectionNode extends Node {
    public final SignedOutPresenter presenter;

    public TgHistoryProtectionNode(BuildContext buildContext, List list, SignedOutPresenter signedOutPresenter) {
        super(buildContext, list, 2);
        this.presenter = signedOutPresenter;
    }

    @Override
    public final void View(Modifier modifier, GapComposer composer, int changed) {
        composer.startRestartGroup(-614598943);
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // The body runs unless modifier (2) and this (16) both report unchanged. 0x13 masks those
        // two flags and bit 0.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            TgHistoryProtectionState state = this.presenter.present_8(composer);
            boolean thisChanged = (dirty & 0x70) == 32;
            // Keep the navigate-up reference across recompositions
            Object navigateUp = composer.rememberedValue();
            if (thisChanged || navigateUp == Composer$Companion.Empty) {
                navigateUp = new AboutNode$View$1$1(0, this, TgHistoryProtectionNode.class, "navigateUp", "navigateUp()V", 0, 15);
                composer.updateRememberedValue(navigateUp);
            }
            // Shifts the modifier flags to bits 7-9, the slot for the third argument. For example,
            // 4 << 6 = 0x100.
            IntOffsetKt.TgHistoryProtectionView(state, (Function0) navigateUp, modifier, composer, dirty << 6 & 0x380);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block reruns View with the caller's original changed flags, not with dirty.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CreatePollNode$$ExternalSyntheticLambda2(this, modifier, changed, 17);
        }
    }
}
