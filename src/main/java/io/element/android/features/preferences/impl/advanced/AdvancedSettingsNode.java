/*
 * Appyx node that shows the advanced settings screen. On each composition View asks
 * AdvancedSettingsPresenter for the current state and builds two callbacks, one that navigates up
 * from this node and one that opens the system app-settings page for the current Android Context.
 * It hands the state, both callbacks and the modifier to
 * ChatThemeSettingsViewKt.TgAdvancedSettingsView. The callbacks are remembered, so they survive
 * recomposition and are rebuilt only when the node or the Context changes.
 */
package io.element.android.features.preferences.impl.advanced;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.libraries.androidutils.system.SystemUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdvancedSettingsNode extends Node {
    public final AdvancedSettingsPresenter presenter;

    public AdvancedSettingsNode(BuildContext buildContext, List list, AdvancedSettingsPresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = presenter;
    }

    /**
     * In i, bit 0 forces execution and bits 1–3 record whether modifier changed (4) or stayed the
     * same (2). Bits 4–6 do the same for this node (32 or 16).
     */
    @Override
    public final void View(Modifier modifier, Composer gapComposer, int i) {
        // Throws NullPointerException at once if modifier is null.
        modifier.getClass();
        gapComposer.startRestartGroup(-599218990);
        int changed = (gapComposer.changed(modifier) ? 4 : 2) | i | (gapComposer.changed(this) ? 32 : 16);
        // 19 masks bit 0 plus the "same" bit of both slots. The result is 18 only when both are
        // unchanged and nothing forces a run, e.g. 2|16 = 18, and then the composer may skip the
        // body.
        if (gapComposer.shouldExecute((changed & 19) != 18, changed & 1)) {
            AdvancedSettingsState present = this.presenter.present(gapComposer, 0);
            Context context = (Context) gapComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // 112 selects this node's slot, and only 32 means the node instance differs, which
            // needs a new navigate-up callback bound to it.
            boolean changedThis = (changed & 112) == 32;
            Object rememberedValue = gapComposer.rememberedValue();
            Object obj = Composer.Companion.getEmpty();
            if (changedThis || rememberedValue == obj) {
                rememberedValue = (Function0) () -> {
                    navigateUp();
                    return Unit.INSTANCE;
                };
                gapComposer.updateRememberedValue(rememberedValue);
            }
            Function0 kFunction = (Function0) rememberedValue;
            // The settings-page callback captures context, so it is rebuilt whenever LocalContext
            // yields a different instance.
            boolean changedInstance = gapComposer.changedInstance(context);
            Object rememberedValue2 = gapComposer.rememberedValue();
            if (changedInstance || rememberedValue2 == obj) {
                rememberedValue2 = (Function0) () -> {
                    SystemUtilsKt.openAppSettingsPage(context);
                    return Unit.INSTANCE;
                };
                gapComposer.updateRememberedValue(rememberedValue2);
            }
            // Shifting by 9 and masking with 7168 moves modifier's bits 1–3 to bits 10–12, the
            // slot of the fourth argument, where modifier is passed.
            ChatThemeSettingsViewKt.TgAdvancedSettingsView(present, kFunction, (Function0) rememberedValue2, modifier, gapComposer, (changed << 9) & 7168);
        } else {
            gapComposer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read here can change. Otherwise the lambda
        // lets the runtime rerun View on its own, with bit 0 set so the body is not skipped.
        ScopeUpdateScope endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> {
                View(modifier, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
