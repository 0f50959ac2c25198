/*
 * Replays one of two composable calls with a stored callback, boolean and changed word, choosing
 * the target by an integer id. Ids 0 and 1 both call TgHintBannerKt.OverflowMenu, and any other id
 * calls NotificationSettingsViewKt.MainNotificationSwitch. The Composer arrives as invoke's first
 * argument, and the second argument is ignored.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import io.element.android.features.preferences.impl.notifications.NotificationSettingsViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TgHomeTopBarLambda5 implements Function2 {
    public final int $r8$classId;
    public final Function1 function;
    public final boolean initialSpaceMenuHasNonZeroScope;
    public final int $changed;

    /**
     * Fixes the id at 2, so invoke always takes the MainNotificationSwitch branch.
     */
    public TgHomeTopBarLambda5(boolean z, Function1 function1, int i) {
        this.$r8$classId = 2;
        this.initialSpaceMenuHasNonZeroScope = z;
        this.function = function1;
        this.$changed = i;
    }

    /**
     * The changed word comes first and the id second, so (5, 0, f, true) stores changed word 5 and
     * id 0, which selects OverflowMenu.
     */
    public TgHomeTopBarLambda5(int i, int i2, Function1 function1, boolean z) {
        this.$r8$classId = i2;
        this.function = function1;
        this.initialSpaceMenuHasNonZeroScope = z;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.$changed;
        Function1 function1 = this.function;
        boolean z = this.initialSpaceMenuHasNonZeroScope;
        GapComposer gapComposer = (GapComposer) obj;
        switch (this.$r8$classId) {
            case 0:
                // Bit 0 is set on the stored changed word before updateChangedFlags in every
                // branch. The same boolean field feeds both targets.
                TgHintBannerKt.OverflowMenu(Updater.updateChangedFlags(i | 1), gapComposer, function1, z);
                return unit;
            case 1:
                TgHintBannerKt.OverflowMenu(Updater.updateChangedFlags(i | 1), gapComposer, function1, z);
                return unit;
            default:
                NotificationSettingsViewKt.MainNotificationSwitch(Updater.updateChangedFlags(i | 1), gapComposer, function1, z);
                return unit;
        }
    }
}
