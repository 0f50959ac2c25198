/*
 * One-argument callback for the advanced settings screen. It wraps the received value in an
 * AdvancedSettingsEvent chosen by classId and sends it to state.eventSink.
 */
package io.element.android.features.preferences.impl.advanced;

import io.element.android.features.preferences.impl.root.ThemeOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TgAdvancedSettingsValueAction implements Function1 {
    public final int classId;
    public final AdvancedSettingsState state;

    public TgAdvancedSettingsValueAction(AdvancedSettingsState advancedSettingsState, int i) {
        this.classId = i;
        this.state = advancedSettingsState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        AdvancedSettingsState advancedSettingsState = this.state;
        // 0 expects an Integer distance, 1 a ThemeOption, and any other id a Boolean for hiding
        // invite avatars. A value of another type throws ClassCastException, and a null throws
        // NullPointerException.
        switch (i) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetLiveLocationMinimumDistanceUpdate(intValue));
                return unit;
            case 1:
                ThemeOption themeOption = (ThemeOption) obj;
                themeOption.getClass();
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetTheme(themeOption));
                return unit;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetHideInviteAvatars(booleanValue));
                return unit;
        }
    }
}
