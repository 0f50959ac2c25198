/*
 * Appyx node that turns presenter state into the account password screen. The callback plugin is
 * looked up once in the constructor, so a node built without it fails at creation rather than
 * later in the UI. Each run of View gets a TgAccountPasswordState from the presenter and hands
 * TgAccountPasswordView two remembered lambdas: one calls the inherited navigateUp, the other
 * calls the callback's navigateToEmail. The two remembered slots are read in a fixed order, so
 * that order must stay the same across compositions.
 */
package io.element.android.features.preferences.impl.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.preferences.impl.PreferencesFlowNodeResolveCallback4;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Appyx node for the account password screen. It needs exactly one
 * PreferencesFlowNodeResolveCallback4 plugin, which supplies navigateToEmail.
 */
public final class TgAccountPasswordNode extends Node {
    public final TgAccountPasswordPresenter presenter;
    public final PreferencesFlowNodeResolveCallback4 callback;

    public TgAccountPasswordNode(BuildContext buildContext, List list, TgAccountPasswordPresenter logoutPresenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = logoutPresenter;
        // Exactly one callback plugin must be passed to this node
        List plugins = getPlugins();
        ArrayList callbacks = new ArrayList<>();
        for (Object plugin : plugins) {
            if (plugin instanceof PreferencesFlowNodeResolveCallback4) {
                callbacks.add(plugin);
            }
        }
        // singleOrNull returns null for no match and also for two or more matches, so duplicate
        // callback plugins end in the same IllegalStateException.
        Object objSingleOrNull = CollectionsKt.singleOrNull(callbacks);
        if (objSingleOrNull == null) {
            throw new IllegalStateException("Make sure to actually pass a Callback plugin to your node");
        }
        this.callback = (PreferencesFlowNodeResolveCallback4) objSingleOrNull;
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-2081083733);
        // The modifier adds 4 if changed or 2 if unchanged, and the node adds 32 or 16; an
        // unchanged modifier and node with changed 0 give 18.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // 18 & 0x13 equals 18, so when both arguments are unchanged and the force bit is clear the
        // body is skipped.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            TgAccountPasswordState state = this.presenter.present(composer, 0);
            // A 32 in bits 0x70 means a new node instance, so the navigate-up lambda is rebuilt to
            // target it.
            boolean thisChanged = (dirty & 0x70) == 32;
            Object objRememberedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (thisChanged || objRememberedValue == empty) {
                objRememberedValue = (Function0) () -> {
                    navigateUp();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            PreferencesFlowNodeResolveCallback4 preferencesCallback = this.callback;
            // The navigate-to-email lambda captures the callback, so it is rebuilt whenever a
            // different callback instance is seen or the slot is still empty.
            boolean callbackChanged = composer.changedInstance(preferencesCallback);
            Object objRememberedValue2 = composer.rememberedValue();
            if (callbackChanged || objRememberedValue2 == empty) {
                objRememberedValue2 = (Function0) () -> {
                    preferencesCallback.navigateToEmail();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(objRememberedValue2);
            }
            // Shifting by 9 moves the modifier's flags into bits 10-12, the fourth argument's
            // slot; a changed modifier's 4 becomes 2048.
            TgAccountPasswordViewKt.TgAccountPasswordView(state, function0, (Function0) objRememberedValue2, modifier, composer, dirty << 9 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup gives null when there is no scope to restart; otherwise the lambda
        // recomposes by calling View again with the same modifier and the low bit set in its
        // flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                View(modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
