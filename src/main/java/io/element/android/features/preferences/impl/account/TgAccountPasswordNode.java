package io.element.android.features.preferences.impl.account;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.logout.impl.LogoutPresenter;
import io.element.android.features.poll.impl.create.CreatePollNode$$ExternalSyntheticLambda2;
import io.element.android.features.preferences.impl.PreferencesFlowNode$resolve$callback$4;
import io.element.android.features.preferences.impl.about.AboutNode$View$1$1;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

/**
 * Appyx node for the account password screen. It needs exactly one
 * PreferencesFlowNode$resolve$callback$4 plugin, which supplies navigateToEmail.
 */
public final class TgAccountPasswordNode extends Node {
    public final LogoutPresenter presenter;
    public final PreferencesFlowNode$resolve$callback$4 callback;

    public TgAccountPasswordNode(BuildContext buildContext, List list, LogoutPresenter logoutPresenter) {
        super(buildContext, list, 2);
        this.presenter = logoutPresenter;
        // Exactly one callback plugin must be passed to this node
        ArrayList plugins = this.plugins;
        ArrayList callbacks = new ArrayList<>();
        for (Object plugin : plugins) {
            if (plugin instanceof PreferencesFlowNode$resolve$callback$4) {
                callbacks.add(plugin);
            }
        }
        // singleOrNull gives null both when nothing matches and when two or more match, so
        // duplicate callbacks also fail construction.
        Object objSingleOrNull = CollectionsKt.singleOrNull(callbacks);
        if (objSingleOrNull == null) {
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2("Make sure to actually pass a Callback plugin to your node");
            throw null;
        }
        this.callback = (PreferencesFlowNode$resolve$callback$4) objSingleOrNull;
    }

    @Override
    public final void View(Modifier modifier, GapComposer composer, int changed) {
        composer.startRestartGroup(-2081083733);
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // The body skips only when modifier (2) and this (16) both report unchanged and bit 0 is
        // clear, that is, when (dirty & 0x13) == 18.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            TgAccountPasswordState state = this.presenter.present_7(composer);
            boolean thisChanged = (dirty & 0x70) == 32;
            Object objRememberedValue = composer.rememberedValue();
            NeverEqualPolicy empty = Composer$Companion.Empty;
            if (thisChanged || objRememberedValue == empty) {
                objRememberedValue = new AboutNode$View$1$1(0, this, TgAccountPasswordNode.class, "navigateUp", "navigateUp()V", 0, 13);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            PreferencesFlowNode$resolve$callback$4 preferencesCallback = this.callback;
            // Rebuild the email action whenever the callback instance changes, so it does not keep
            // calling an older callback.
            boolean callbackChanged = composer.changedInstance(preferencesCallback);
            // Remembered slots are read in call order, so keep this read after the navigate-up
            // slot.
            Object objRememberedValue2 = composer.rememberedValue();
            if (callbackChanged || objRememberedValue2 == empty) {
                objRememberedValue2 = new AboutNode$View$1$1(0, preferencesCallback, PreferencesFlowNode$resolve$callback$4.class, "navigateToEmail", "navigateToEmail()V", 0, 14);
                composer.updateRememberedValue(objRememberedValue2);
            }
            // Modifier is the fourth argument, so its flags shift from bits 1-3 to bits 10-12. For
            // example, 4 << 9 = 0x800.
            TgAccountPasswordViewKt.TgAccountPasswordView(state, function0, (Function0) objRememberedValue2, modifier, composer, dirty << 9 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CreatePollNode$$ExternalSyntheticLambda2(this, modifier, changed, 16);
        }
    }
}
