/*
 * Replays IconKt.LinearProgressIndicator_LxG7B9w, the variant without a progress supplier. It
 * stores the modifier, two packed color longs, the stroke cap and one flag word, and invoke
 * forwards them with the received composer.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinearProgressIndicatorLambda4 implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final long trackColor;
    public final int strokeCap;
    public final int changed1;

    /**
     * As in the supplier variant, changed is dropped and only changed1 survives for invoke.
     */
    public LinearProgressIndicatorLambda4(
            Modifier modifier,
            long color,
            long trackColor,
            int strokeCap,
            int changed,
            int changed1) {
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.strokeCap = strokeCap;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        ((Integer) p2).intValue();
        // The first flag word is built from the constant 7 every time. 7 is 0b111, so its lowest
        // bit is set.
        int updateChangedFlags = Updater.updateChangedFlags(7);
        IconKt.LinearProgressIndicator_LxG7B9w(
                this.modifier,
                this.color,
                this.trackColor,
                this.strokeCap,
                composer,
                updateChangedFlags,
                this.changed1
        );
        return Unit.INSTANCE;
    }
}
