/*
 * Replays IconKt.LinearProgressIndicator_lZ9N0xM, the variant that takes a progress supplier. The
 * constructor captures the supplier, modifier, two packed color longs, the stroke cap and a second
 * flag word. invoke forwards them with the received composer.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinearProgressIndicatorLambda1 implements Function2 {
    public final Function0 progress;
    public final Modifier modifier;
    public final long color;
    public final long trackColor;
    public final int strokeCap;
    public final int changed1;

    /**
     * The changed argument is accepted but not stored. Only changed1 is kept for invoke.
     */
    public LinearProgressIndicatorLambda1(
            Function0 progress,
            Modifier modifier,
            long color,
            long trackColor,
            int strokeCap,
            int changed,
            int changed1) {
        this.progress = progress;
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
        // The first flag word comes from the fixed value 49, not from any constructor argument.
        // Since 49 is odd, its lowest bit is set.
        int updateChangedFlags = Updater.updateChangedFlags(49);
        IconKt.LinearProgressIndicator_lZ9N0xM(
                this.progress,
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
