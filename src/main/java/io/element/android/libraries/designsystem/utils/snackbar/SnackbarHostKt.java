package io.element.android.libraries.designsystem.utils.snackbar;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public abstract class SnackbarHostKt {
    // The snackbar's content (AsyncActionViewKt$$ExternalSyntheticLambda0 id 20) is in no file; material3's
    // own content (its Snackbar) draws it, through the default bit (4) below:
    // public static final ComposableLambdaImpl _lambda$_825532841;
    // Its body (EditorTextWatcher$$ExternalSyntheticLambda0 id 14) is in no file, and nothing reads it:
    // public static final ComposableLambdaImpl _lambda$_646778532;

    static {
        // AsyncActionViewKt$$ExternalSyntheticLambda0 lambda = new AsyncActionViewKt$$ExternalSyntheticLambda0(20);
        //
        // _lambda$_825532841 = new ComposableLambdaImpl(-825532841, lambda, false);

        // EditorTextWatcher$$ExternalSyntheticLambda0 lambda1 = new EditorTextWatcher$$ExternalSyntheticLambda0(14);
        //
        // _lambda$_646778532 = new ComposableLambdaImpl(-646778532, lambda1, false);
    }

    /**
     * In $changed, hostState uses mask 14 (4 means changed, 2 means unchanged) and modifier uses
     * mask 112 (32 means changed, 16 means unchanged, 48 means static).
     */
    public static final void SnackbarHost(SnackbarHostState hostState, Modifier modifier, Composer $composer, int $changed, int $default) {
        hostState.getClass();

        $composer.startRestartGroup(971778884);

        int i = $changed | ($composer.changed(hostState) ? 4 : 2);
        if (($default & 2) != 0) {
            i |= 48;
        } else {
            i |= $composer.changed(modifier) ? 32 : 16;
        }
        // 19 covers the force bit and the "unchanged" bit of both parameters. The body may skip
        // only when the value is exactly 18, meaning both parameters are unchanged and nothing is
        // forced.
        if ($composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (($default & 2) != 0) {
                // The default is applied only on the executing path. A skipped call keeps whatever
                // modifier the scope last saw.
                modifier = Modifier.Companion;
            }
            // 384 marked the third argument, the shared snackbar lambda, as static; material3's default
            // content takes its place now.
            // TabKt.SnackbarHost(hostState, modifier, _lambda$_825532841, $composer, (i & 14) | 384 | (i & 112), 0);
            androidx.compose.material3.SnackbarHostKt.SnackbarHost(hostState, modifier, null, $composer, (i & 14) | (i & 112), 4);
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope recomposeScopeImplEndRestartGroup = $composer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            // The restart block reuses the original $changed and $default, so a recomposition
            // applies the same defaulting again.
            Modifier restartModifier = modifier;
            recomposeScopeImplEndRestartGroup.updateScope((composer, force) -> {
                SnackbarHost(hostState, restartModifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
                return Unit.INSTANCE;
            });
        }
    }
}
