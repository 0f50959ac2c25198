package io.element.android.features.preferences.impl.advanced;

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
import kotlin.reflect.KFunction;

/**
 * Navigation node for the chat theme screen. It renders ChatThemeSettingsView from
 * ChatAppearancePresenter state.
 */
public final class ChatThemeSettingsNode extends Node {
    public final ChatAppearancePresenter presenter;

    public ChatThemeSettingsNode(BuildContext buildContext, List list, ChatAppearancePresenter presenter) {
        super(buildContext, list, 2);
        this.presenter = presenter;
    }

    @Override
    public final void View(Modifier modifier, GapComposer gapComposer, int i) {
        modifier.getClass();
        gapComposer.startRestartGroup(1780870344);
        // Modifier flags use bits 1–3 (4 if changed, 2 if unchanged) and node flags use bits 4–6
        // (32 if changed, 16 if unchanged).
        int changed = (gapComposer.changed(modifier) ? 4 : 2) | i | (gapComposer.changed(this) ? 32 : 16);
        if (gapComposer.shouldExecute(changed & 1, (changed & 19) != 18)) {
            ChatAppearanceState present = this.presenter.present(gapComposer);
            // The navigateUp reference is recreated only when this node reported a change or the
            // slot is still empty.
            boolean changedThis = (changed & 112) == 32;
            Object rememberedValue = gapComposer.rememberedValue();
            if (changedThis || rememberedValue == Composer$Companion.Empty) {
                rememberedValue = new AboutNode$View$1$1(0, this, ChatThemeSettingsNode.class, "navigateUp", "navigateUp()V", 0, 17);
                gapComposer.updateRememberedValue(rememberedValue);
            }
            // Shifts the modifier's flags into the third-parameter slot. For example, 14 << 6 =
            // 896.
            ChatThemeSettingsViewKt.ChatThemeSettingsView(present, (Function0) ((KFunction) rememberedValue), modifier, gapComposer, (changed << 6) & 896);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // On restart, View is called again with the same modifier and caller flags.
            endRestartGroup.block = new CreatePollNode$$ExternalSyntheticLambda2(this, modifier, i, 19);
        }
    }
}
