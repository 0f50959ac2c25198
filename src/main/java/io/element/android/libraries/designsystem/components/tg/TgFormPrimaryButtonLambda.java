package io.element.android.libraries.designsystem.components.tg;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two calls sit behind one class. The constructor that ran decides variant, and variant decides
 * the target.
 */
public final class TgFormPrimaryButtonLambda implements Function2 {
    public final int variant;
    public final String text;
    public final boolean loading;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * The sixth argument is not stored. changedFlags here ends up in the last slot of the call,
     * not in the word that gets the force bit.
     */
    public TgFormPrimaryButtonLambda(String text, Function0 onClick, Modifier modifier, boolean enabled, boolean loading, int unusedFlags, int changedFlags) {
        this.variant = 0;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.loading = loading;
        this.changedFlags = changedFlags;
    }

    public TgFormPrimaryButtonLambda(int changedFlags, Modifier modifier, String text, Function0 onClick, boolean enabled, boolean loading) {
        this.variant = 1;
        this.changedFlags = changedFlags;
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.enabled = enabled;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Integer)p2).intValue();
                // Only the force bit is sent in this word. No captured changed bits go into it.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                TgFormKt.TgFormPrimaryButton(text, onClick, modifier, enabled, loading, composer, updateChangedFlags, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // GroupHeaderView is in no file of the tree yet; its original lines:
                // final GapComposer composer = (GapComposer)p1;
                // ((Integer)p2).intValue();
                // // This variant stores changedFlags as the usual changed word, so it gets bit 0
                // // like the other classes.
                // final int updateChangedFlags = Updater.updateChangedFlags(changedFlags | 0x1);
                // Ascii.GroupHeaderView(updateChangedFlags, composer, modifier, text, onClick, enabled, loading);
                // return Unit.INSTANCE;
                throw new IllegalStateException("GroupHeaderView is not in the build yet");
            }
        }
    }
}
