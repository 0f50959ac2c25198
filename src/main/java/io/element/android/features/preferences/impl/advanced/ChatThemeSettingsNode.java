/*
 * Appyx node for the chat theme screen. On each composition it reads a ChatAppearanceState from
 * ChatAppearancePresenter and renders ChatThemeSettingsView with that state, a remembered
 * navigate-up callback and the modifier. Appearance changes travel through the state's event sink
 * to the presenter, not through this node.
 */
package io.element.android.features.preferences.impl.advanced;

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

public final class ChatThemeSettingsNode extends Node {
    public final ChatAppearancePresenter presenter;

    public ChatThemeSettingsNode(BuildContext buildContext, List list, ChatAppearancePresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = presenter;
    }

    @Override
    public final void View(Modifier modifier, Composer gapComposer, int i) {
        modifier.getClass();
        gapComposer.startRestartGroup(1780870344);
        // Bits 1–3 record whether modifier changed (4) or not (2), and bits 4–6 do the same for
        // this node (32 or 16). With bit 0 clear, 2|16 = 18 is the only value that lets the body
        // be skipped.
        int changed = (gapComposer.changed(modifier) ? 4 : 2) | i | (gapComposer.changed(this) ? 32 : 16);
        if (gapComposer.shouldExecute((changed & 19) != 18, changed & 1)) {
            ChatAppearanceState present = this.presenter.present(gapComposer, 0);
            // The navigate-up callback is rebuilt only on first composition or when the node
            // instance differs, that is when the slot holds 32.
            boolean changedThis = (changed & 112) == 32;
            Object rememberedValue = gapComposer.rememberedValue();
            if (changedThis || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0) () -> {
                    navigateUp();
                    return Unit.INSTANCE;
                };
                gapComposer.updateRememberedValue(rememberedValue);
            }
            // Shifting by 6 and masking with 896 moves modifier's change bits from slot 0 to bits
            // 7–9, the slot of the third argument.
            ChatThemeSettingsViewKt.ChatThemeSettingsView(present, (Function0) rememberedValue, modifier, gapComposer, (changed << 6) & 896);
        } else {
            gapComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Rerun hook used when only this scope is invalidated. Bit 0 is set to force
            // execution.
            endRestartGroup.updateScope((c, f) -> {
                View(modifier, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
