package io.element.android.features.preferences.impl.advanced;

import android.content.Context;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.room.util.StringUtil;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode$onBuilt$2;
import io.element.android.features.poll.impl.create.CreatePollNode$$ExternalSyntheticLambda2;
import io.element.android.features.preferences.impl.about.AboutNode$View$1$1;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KFunction;

public final class AdvancedSettingsNode extends Node {
    public final AdvancedSettingsPresenter presenter;

    public AdvancedSettingsNode(BuildContext buildContext, List list, AdvancedSettingsPresenter presenter) {
        super(buildContext, list, 2);
        this.presenter = presenter;
    }

    @Override
    public final void View(Modifier modifier, GapComposer gapComposer, int i) {
        // Throws on a null modifier before any composition group is opened.
        modifier.getClass();
        gapComposer.startRestartGroup(-599218990);
        // Change flags: bits 1–3 describe modifier (4 if changed, 2 if unchanged) and bits 4–6
        // describe this node (32 if changed, 16 if unchanged). They are OR-ed with the caller's
        // flags in i.
        int changed = (gapComposer.changed(modifier) ? 4 : 2) | i | (gapComposer.changed(this) ? 32 : 16);
        if (gapComposer.shouldExecute(changed & 1, (changed & 147) != 146 - 128)) {
            AdvancedSettingsState present = this.presenter.present(gapComposer);
            Context context = (Context) gapComposer.consume(AndroidCompositionLocals_androidKt.LocalContext);
            // True only when the node itself reported a change. The navigateUp reference is then
            // rebuilt, so it never points at a stale node.
            boolean changedThis = (changed & 112) == 32;
            Object rememberedValue = gapComposer.rememberedValue();
            NeverEqualPolicy obj = Composer$Companion.Empty;
            if (changedThis || rememberedValue == obj) {
                rememberedValue = new AboutNode$View$1$1(0, this, AdvancedSettingsNode.class, "navigateUp", "navigateUp()V", 0, 16);
                gapComposer.updateRememberedValue(rememberedValue);
            }
            KFunction kFunction = (KFunction) rememberedValue;
            boolean changedInstance = gapComposer.changedInstance(context);
            Object rememberedValue2 = gapComposer.rememberedValue();
            // Keyed on the Context instance, so a new Context gets a new openAppSettingsPage
            // callback.
            if (changedInstance || rememberedValue2 == obj) {
                rememberedValue2 = new LinkNewDeviceFlowNode$onBuilt$2(0, context, StringUtil.class, "openAppSettingsPage", "openAppSettingsPage(Landroid/content/Context;Ljava/lang/String;)V", 1, 1);
                gapComposer.updateRememberedValue(rememberedValue2);
            }
            // Moves the modifier's flag bits into the fourth-parameter slot. For example, 14 << 9
            // = 7168, which matches modifier being the fourth argument.
            ChatThemeSettingsViewKt.TgAdvancedSettingsView(present, (Function0) kFunction, (Function0) rememberedValue2, modifier, gapComposer, (changed << 9) & 7168);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets Compose restart this group by calling View again with the same modifier and
            // flags.
            endRestartGroup.block = new CreatePollNode$$ExternalSyntheticLambda2(this, modifier, i, 18);
        }
    }
}
