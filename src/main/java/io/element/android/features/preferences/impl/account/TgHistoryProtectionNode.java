/*
 * Appyx node for the history protection screen that stores only its presenter, a
 * SignedOutPresenter. Each run of View takes a TgHistoryProtectionState from present_8 and passes
 * it, a remembered navigate-up lambda and the caller's modifier to TgHistoryProtectionView.
 */
package io.element.android.features.preferences.impl.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.signedout.impl.SignedOutPresenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TgHistoryProtectionNode extends Node {
    public final SignedOutPresenter presenter;

    public TgHistoryProtectionNode(BuildContext buildContext, List list, SignedOutPresenter signedOutPresenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = signedOutPresenter;
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-614598943);
        // With the modifier giving 4 or 2 and the node giving 32 or 16, both unchanged and changed
        // 0 give 18.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // 18 & 0x13 is 18, so an all-unchanged composition skips the body and only reaches
        // skipToGroupEnd.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            TgHistoryProtectionState state = this.presenter.present_8(composer, 0);
            // Bits 0x70 equal to 32 mean a new node, so the cached lambda is replaced with one
            // bound to it.
            boolean thisChanged = (dirty & 0x70) == 32;
            // Keep the navigate-up reference across recompositions
            Object navigateUp = composer.rememberedValue();
            if (thisChanged || navigateUp == Composer.Companion.getEmpty()) {
                navigateUp = (Function0) () -> {
                    navigateUp();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(navigateUp);
            }
            // dirty << 6 moves the modifier's flags into bits 7-9, the third argument's slot; an
            // unchanged 2 becomes 128.
            TgHistoryProtectionViewKt.TgHistoryProtectionView(state, (Function0) navigateUp, modifier, composer, dirty << 6 & 0x380, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // When a scope exists, the lambda reruns View with the same modifier and the low bit set
        // in its flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                View(modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
