/*
 * Pointer input handler for tile gestures. On each start it runs Compose's awaitEachGesture with a
 * new tileTapGestures block built from the long-press, tap and double-tap states, so that block
 * restarts for every gesture.
 */
package io.element.android.call.ui;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;

public final class StageTapGesturesKt$tileTapGestures$2$1 implements PointerInputEventHandler {
    /**
     * The callbacks are held as MutableState references, so later writes to those states stay
     * visible through the same objects.
     */
    public final MutableState $currentOnLongPress$delegate;
    public final MutableState $currentOnTap$delegate;
    public final MutableState $currentOnDoubleTap$delegate;

    public StageTapGesturesKt$tileTapGestures$2$1(MutableState currentOnLongPress, MutableState currentOnTap, MutableState currentOnDoubleTap) {
        this.$currentOnLongPress$delegate = currentOnLongPress;
        this.$currentOnTap$delegate = currentOnTap;
        this.$currentOnDoubleTap$delegate = currentOnDoubleTap;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // The states are passed in long-press, tap, double-tap order, followed by null and 0, and
        // awaitEachGesture drives the block with this continuation.
        return ForEachGestureKt.awaitEachGesture(pointerInputScope,
                new StageTapGesturesKt$tileTapGestures$2$1$1($currentOnLongPress$delegate, $currentOnTap$delegate,
                        $currentOnDoubleTap$delegate, null, 0), continuation);
    }
}
