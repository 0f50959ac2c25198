/*
 * Appyx node that draws the account email screen with Jetpack Compose and keeps no state beyond
 * its presenter. Each run of View asks the presenter for a fresh TgAccountEmailState and passes
 * it, a remembered navigate-up lambda and the caller's modifier to TgAccountEmailView.
 */
package io.element.android.features.preferences.impl.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class TgAccountEmailNode extends Node {

    public final TgAccountEmailPresenter presenter;

    public TgAccountEmailNode(BuildContext buildContext, List list, TgAccountEmailPresenter tgAccountEmailPresenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = tgAccountEmailPresenter;
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(719721019);
        // The modifier gets 4 when it differs from the last composition and 2 when it matches; the
        // node gets 32 or 16 in the next bits. Example: same modifier, same node, changed 0 gives
        // 2|16=18.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // 18 & 0x13 is 18 only when both arguments match and the low force bit is clear, so the
        // example above skips the body through skipToGroupEnd.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Regex emailRegex = TgAccountEmailPresenter.EMAIL;
            TgAccountEmailState state = this.presenter.present(composer, 0);
            // 32 in bits 0x70 means a different node instance, which forces a new lambda bound to
            // that node.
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
            // Shifting by 6 moves the modifier's flags into bits 7-9, the third argument's slot;
            // an unchanged 2 becomes 128.
            TgAccountEmailViewKt.TgAccountEmailView(state, (Function0) navigateUp, modifier, composer, dirty << 6 & 0x380 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                View(modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
