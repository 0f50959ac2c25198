package io.element.android.libraries.designsystem.utils.snackbar;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TabKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;

import io.element.android.features.signedout.impl.SignedOutViewKt$$ExternalSyntheticLambda8;
import io.element.android.libraries.designsystem.components.async.AsyncActionViewKt$$ExternalSyntheticLambda0;
import io.element.android.wysiwyg.EditorTextWatcher$$ExternalSyntheticLambda0;

public abstract class SnackbarHostKt {
    public static final ComposableLambdaImpl _lambda$_825532841;
    public static final ComposableLambdaImpl _lambda$_646778532;

    static {
        AsyncActionViewKt$$ExternalSyntheticLambda0 lambda = new AsyncActionViewKt$$ExternalSyntheticLambda0(20);

        _lambda$_825532841 = new ComposableLambdaImpl(-825532841, lambda, false);

        EditorTextWatcher$$ExternalSyntheticLambda0 lambda1 = new EditorTextWatcher$$ExternalSyntheticLambda0(14);

        _lambda$_646778532 = new ComposableLambdaImpl(-646778532, lambda1, false);
    }

    /**
     * In $changed, hostState uses mask 14 (4 means changed, 2 means unchanged) and modifier uses
     * mask 112 (32 means changed, 16 means unchanged, 48 means static).
     */
    public static final void SnackbarHost(SnackbarHostState hostState, Modifier modifier, GapComposer $composer, int $changed, int $default) {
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
        if ($composer.shouldExecute(i & 1, (i & 19) != 18)) {
            if (($default & 2) != 0) {
                // The default is applied only on the executing path. A skipped call keeps whatever
                // modifier the scope last saw.
                modifier = Modifier$Companion.$$INSTANCE;
            }
            // 384 marks the third argument, the shared snackbar lambda, as static.
            TabKt.SnackbarHost(hostState, modifier, _lambda$_825532841, $composer, (i & 14) | 384 | (i & 112), 0);
        } else {
            $composer.skipToGroupEnd();
        }

        RecomposeScopeImpl recomposeScopeImplEndRestartGroup = $composer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            // The restart block reuses the original $changed and $default, so a recomposition
            // applies the same defaulting again.
            recomposeScopeImplEndRestartGroup.block = new SignedOutViewKt$$ExternalSyntheticLambda8(hostState, modifier, $changed, $default, 18);
        }
    }
}
