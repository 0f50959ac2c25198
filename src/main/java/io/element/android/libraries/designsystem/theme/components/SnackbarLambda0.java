/*
 * Renders a ButtonVisuals through its Composable method, subject to the composer's skip check. The
 * constructor stores the visuals and a classId. invoke reads the low bits of p2 to decide between
 * skipping the group and drawing the visuals.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.GapComposer;

import io.element.android.libraries.designsystem.components.button.ButtonVisuals;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SnackbarLambda0 implements Function2 {
    /**
     * Both switch branches run the same steps, so every classId value gives the same behaviour.
     */
    public final int classId;
    public final ButtonVisuals visuals;

    public SnackbarLambda0(ButtonVisuals visuals, int classId) {
        this.classId = classId;
        this.visuals = visuals;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        ButtonVisuals visuals = this.visuals;
        GapComposer composer = (GapComposer) p1;
        int intValue = (Integer) p2;
        switch (this.classId) {
            case 0:
                // The low two bits decide the test. With p2 = 2 the first argument is false, so
                // the composer may skip; with p2 = 3 it must execute.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // When skipping, the visuals are not drawn on this call, and the composer
                    // jumps past the group.
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Passes 0 as the flags argument rather than forwarding p2.
                    visuals.Composable(0, composer);
                    break;
                }
            default:
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    visuals.Composable(0, composer);
                    break;
                }
        }
        return unit;
    }
}
