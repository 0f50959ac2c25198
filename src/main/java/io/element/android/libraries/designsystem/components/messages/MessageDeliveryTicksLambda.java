/*
 * Builds a draw callback that strokes one or two ticks in a fixed colour, positioned relative to
 * the width of the area it draws in.
 */
package io.element.android.libraries.designsystem.components.messages;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Stroke;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.KCallablesJvm;

/** Draws the (possibly double) check that makes up a delivery-state tick. */
public final class MessageDeliveryTicksLambda implements Function1 {
    public final boolean $doubleTick;
    public final long $tickColor;

    public MessageDeliveryTicksLambda(boolean doubleTick, long tickColor) {
        this.$doubleTick = doubleTick;
        this.$tickColor = tickColor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scopeArg) {
        Unit unit = Unit.INSTANCE;
        DrawScope drawScope = (DrawScope) scopeArg;
        drawScope.getClass();
        // The stroke width is 1.5 converted to pixels through the draw scope's density, so its
        // visual thickness stays the same across screens.
        Stroke stroke = new Stroke(drawScope.toPx_0680j_4(1.5f), 0.0f, 1, 1, null, 18);
        boolean doubleTick = this.$doubleTick;
        long tickColor = this.$tickColor;
        // The upper 32 bits of the packed size hold the width of the draw area.
        if (doubleTick) {
            // Both ticks share the 0.62 factor, and the second is passed 38% of the width; a 20 px
            // wide area, for example, gives 7.6.
            KCallablesJvm.drawTick_42QJj7c(drawScope, 0.62f, 0.0f, tickColor, stroke);
            float width = Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() >> 32));
            KCallablesJvm.drawTick_42QJj7c(drawScope, 0.62f, width * 0.38f, tickColor, stroke);
        } else {
            // A single tick uses 0.78 and is passed 11% of the width, for example 2.2 for a 20 px
            // area.
            float offset = Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() >> 32)) * 0.11f;
            KCallablesJvm.drawTick_42QJj7c(drawScope, 0.78f, offset, tickColor, stroke);
        }
        return unit;
    }
}
