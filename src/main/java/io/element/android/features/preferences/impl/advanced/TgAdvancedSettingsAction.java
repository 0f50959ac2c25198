/*
 * Zero-argument click handler for the advanced settings screen. Its classId picks which
 * AdvancedSettingsEvent it sends to state.eventSink. The state is captured at construction, so
 * toggles are computed from that snapshot.
 */
package io.element.android.features.preferences.impl.advanced;

import io.element.android.libraries.matrix.api.media.MediaPreviewValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TgAdvancedSettingsAction implements Function0 {
    public final int classId;
    public final AdvancedSettingsState state;

    public TgAdvancedSettingsAction(AdvancedSettingsState advancedSettingsState, int i) {
        this.classId = i;
        this.state = advancedSettingsState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        AdvancedSettingsState advancedSettingsState = this.state;
        // 0 and 1 send the negation of the captured flag, e.g. isDeveloperModeEnabled true sends
        // SetDeveloperModeEnabled(false). Repeated calls on one instance send the same value. 2
        // and 3 set media previews to Off and Private, and any other id, not only 4, sets On.
        switch (i) {
            case 0:
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetDeveloperModeEnabled(!advancedSettingsState.isDeveloperModeEnabled));
                return unit;
            case 1:
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetSharePresenceEnabled(!advancedSettingsState.isSharePresenceEnabled));
                return unit;
            case 2:
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetTimelineMediaPreviewValue(MediaPreviewValue.Off));
                return unit;
            case 3:
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetTimelineMediaPreviewValue(MediaPreviewValue.Private));
                return unit;
            default:
                advancedSettingsState.eventSink.invoke(new AdvancedSettingsEvent.SetTimelineMediaPreviewValue(MediaPreviewValue.On));
                return unit;
        }
    }
}
