package io.element.android.features.preferences.impl.account;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.poll.impl.create.CreatePollNode$$ExternalSyntheticLambda2;
import io.element.android.features.preferences.impl.about.AboutNode$View$1$1;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import org.slf4j.helpers.Util;

/**
 * Appyx node that renders the account email screen from the presenter's state, with navigateUp as
 * the back action.
 */
public final class TgAccountEmailNode extends Node {

    public final TgAccountEmailPresenter presenter;

    public TgAccountEmailNode(BuildContext buildContext, List list, TgAccountEmailPresenter tgAccountEmailPresenter) {
        super(buildContext, list, 2);
        this.presenter = tgAccountEmailPresenter;
    }

    @Override
    public final void View(Modifier modifier, GapComposer composer, int changed) {
        composer.startRestartGroup(719721019);
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // The body runs unless modifier (2) and this (16) both report unchanged. 0x13 keeps bit 0
        // and those two flags, so 18 means skip.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Regex emailRegex = TgAccountEmailPresenter.EMAIL;
            TgAccountEmailState state = this.presenter.present(composer);
            boolean thisChanged = (dirty & 0x70) == 32;
            // Keep the navigate-up reference across recompositions
            Object navigateUp = composer.rememberedValue();
            if (thisChanged || navigateUp == Composer$Companion.Empty) {
                navigateUp = new AboutNode$View$1$1(0, this, TgAccountEmailNode.class, "navigateUp", "navigateUp()V", 0, 12);
                composer.updateRememberedValue(navigateUp);
            }
            // Moves the modifier flags from bits 1-3 to bits 7-9, the slot for the third argument.
            // For example, 4 << 6 = 0x100.
            Util.TgAccountEmailView(state, (Function0) navigateUp, modifier, composer, dirty << 6 & 0x380 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        // Stores a restart block so recomposition can rerun View with the same modifier and
        // changed.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CreatePollNode$$ExternalSyntheticLambda2(this, modifier, changed, 15);
        }
    }
}
