/*
 * Replays an IconKt.SegmentedButton call inside a single-choice segmented row. The constructor
 * stores the scope wrapper, the button's index and the row count, the enabled and checked states,
 * the click callback, the label text, the modifier, the interaction source and one flag word.
 * invoke forwards them in the same order with the received composer. No field changes after
 * construction.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl;
import androidx.compose.material3.SingleChoiceSegmentedButtonScopeWrapper;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SegmentedButtonLambda1 implements Function2 {
    public final SingleChoiceSegmentedButtonScopeWrapper wrapper;
    /**
     * Position of this button among count buttons. It is passed through unchanged, and no range
     * check happens here.
     */
    public final int index;
    public final int count;
    public final boolean enabled;
    public final Function0 onClick;
    public final String label;
    public final Modifier modifier;
    public final MutableInteractionSourceImpl interactionSource;
    public final boolean checked;
    /**
     * The only flag word. invoke forces its low bit before normalizing it.
     */
    public final int changed;

    public SegmentedButtonLambda1(
            SingleChoiceSegmentedButtonScopeWrapper wrapper,
            int index,
            int count,
            boolean enabled,
            Function0 onClick,
            String label,
            Modifier modifier,
            MutableInteractionSourceImpl interactionSource,
            boolean checked,
            int changed) {
        this.wrapper = wrapper;
        this.index = index;
        this.count = count;
        this.enabled = enabled;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.checked = checked;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be an Integer for the unboxing to succeed, but its value is not used.
        GapComposer composer = (GapComposer) p1;
        ((Integer) p2).intValue();
        // For example, changed = 4 becomes 5 before normalization. An odd value is left as is.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        IconKt.SegmentedButton(
                this.wrapper,
                this.index,
                this.count,
                this.enabled,
                this.onClick,
                this.label,
                this.modifier,
                this.interactionSource,
                this.checked,
                composer,
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
