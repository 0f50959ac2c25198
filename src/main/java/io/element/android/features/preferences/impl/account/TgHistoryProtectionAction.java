/*
 * Zero-argument callback for the history protection screen. Its classId picks which
 * TgHistoryProtectionEvent goes to the captured state's eventSink, and it always returns Unit.
 */
package io.element.android.features.preferences.impl.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TgHistoryProtectionAction implements Function0 {
    public final int classId;
    public final TgHistoryProtectionState state;

    public TgHistoryProtectionAction(TgHistoryProtectionState tgHistoryProtectionState, int i) {
        this.classId = i;
        this.state = tgHistoryProtectionState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        TgHistoryProtectionEvent$SubmitPassword tgHistoryProtectionEvent$SubmitPassword = TgHistoryProtectionEvent$SubmitPassword.INSTANCE;
        Unit unit = Unit.INSTANCE;
        TgHistoryProtectionState tgHistoryProtectionState = this.state;
        // 0 sends Retry, and 1 and 2 both send SubmitPassword. Any other id toggles the key:
        // ShowKey when recoveryKey is null, HideKey otherwise. The check reads the state captured
        // at construction, so one instance keeps sending the same toggle event until a new one is
        // built from newer state.
        switch (i) {
            case 0:
                tgHistoryProtectionState.eventSink.invoke(TgHistoryProtectionEvent$Retry.INSTANCE);
                return unit;
            case 1:
                tgHistoryProtectionState.eventSink.invoke(tgHistoryProtectionEvent$SubmitPassword);
                return unit;
            case 2:
                tgHistoryProtectionState.eventSink.invoke(tgHistoryProtectionEvent$SubmitPassword);
                return unit;
            default:
                tgHistoryProtectionState.eventSink.invoke(tgHistoryProtectionState.recoveryKey == null ? TgHistoryProtectionEvent$ShowKey.INSTANCE : TgHistoryProtectionEvent$HideKey.INSTANCE);
                return unit;
        }
    }
}
