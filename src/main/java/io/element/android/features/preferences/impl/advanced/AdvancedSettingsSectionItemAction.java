/*
 * Restart callback for two composable section items. When Compose reruns the scope it calls invoke
 * with a Composer, and classId picks SharePresenceItem (0) or AppearanceThemeItem (any other id)
 * to redraw with the same column scope and state.
 */
package io.element.android.features.preferences.impl.advanced;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdvancedSettingsSectionItemAction implements Function2 {
    /**
     * Change bits of the first call. invoke passes them with bit 0 set, so the rerun item is not
     * skipped.
     */
    public final int $$changed;
    public final int classId;
    public final ColumnScopeInstance instance;
    public final AdvancedSettingsState state;

    public AdvancedSettingsSectionItemAction(ColumnScopeInstance columnScopeInstance, AdvancedSettingsState advancedSettingsState, int i, int i2) {
        this.classId = i2;
        this.instance = columnScopeInstance;
        this.state = advancedSettingsState;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        int i2 = this.$$changed;
        AdvancedSettingsState advancedSettingsState = this.state;
        ColumnScopeInstance columnScopeInstance = this.instance;
        // The second argument must be a non-null Integer, else the next line throws.
        Composer gapComposer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                ChatThemeSettingsViewKt.SharePresenceItem(columnScopeInstance, advancedSettingsState, gapComposer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return unit;
            default:
                ChatThemeSettingsViewKt.AppearanceThemeItem(columnScopeInstance, advancedSettingsState, gapComposer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return unit;
        }
    }
}
