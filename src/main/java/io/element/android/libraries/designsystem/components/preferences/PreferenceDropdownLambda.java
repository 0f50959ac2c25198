/*
 * Fills a column with one dropdown menu item per entry of $options. Each item is built from
 * remembered composable lambdas for its text and trailing content, plus a remembered click
 * handler. The click handler combines $onSelect, the item and $onDismiss, and it is rebuilt only
 * when one of those changes. $enabled applies to every item, and $option is only passed to each
 * trailing lambda together with the item.
 */
package io.element.android.libraries.designsystem.components.preferences;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;

import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.roomselect.impl.RoomSelectNodeTextLambda;
import io.element.android.libraries.roomselect.impl.RoomSelectNodeTrailingLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;

import okhttp3.internal.connection.ConnectPlan$$ExternalSyntheticLambda0;

public final class PreferenceDropdownLambda implements Function3 {
    public final boolean $enabled;
    public final DropdownOption $option;
    public final ImmutableList $options;
    public final Function1 $onDismiss;
    public final Function1 $onSelect;
    public final int $changed;

    public PreferenceDropdownLambda(ImmutableList options, Function1 onSelect, Function1 onDismiss, boolean enabled, int changed, DropdownOption option) {
        this.$options = options;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$option = option;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ColumnScopeInstance columnScopeInstance = (ColumnScopeInstance) scopeArg;
        GapComposer composer = (GapComposer) composerArg;
        int intValue = (Integer) changedArg;
        columnScopeInstance.getClass();
        // The first argument is false only when bit 16 is set and bit 1 is clear: 16 gives false,
        // while 17 or 0 give true. When the composer declines, the group is skipped.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            // One menu item per option; its click handler is remembered per option.
            for (DropdownOption item : (Iterable<DropdownOption>) this.$options) {
                ComposableLambdaImpl rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(-1205852878, true, new RoomSelectNodeTextLambda(item, this.$changed, 11), composer);
                Function1 onSelect = this.$onSelect;
                // The non-short-circuit | makes every changed call run, so each one records its
                // current value in the composer.
                boolean changedInstance = composer.changed(onSelect) | composer.changedInstance(item);
                Function1 onDismiss = this.$onDismiss;
                boolean changed = changedInstance | composer.changed(onDismiss);
                Object rememberedValue = composer.rememberedValue();
                // Empty means nothing is remembered yet, as on first composition, so a handler
                // must be created even if no input changed.
                if (changed || rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new ConnectPlan$$ExternalSyntheticLambda0(onSelect, item, onDismiss, 21);
                    composer.updateRememberedValue(rememberedValue);
                }
                // Passes null for the third, fourth and seventh parameters, together with fixed
                // flag constants.
                IconKt.DropdownMenuItem(rememberComposableLambda, (Function0) rememberedValue, null, null, Expect_jvmKt.rememberComposableLambda(-953549770, true, new RoomSelectNodeTrailingLambda(item, this.$option, 3), composer), this.$enabled, null, composer, 24582, 76);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
