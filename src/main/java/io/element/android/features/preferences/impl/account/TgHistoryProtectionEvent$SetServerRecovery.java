/*
 * History-protection event carrying one enabled flag, so only two distinct values exist and
 * equality compares just that flag.
 */
package io.element.android.features.preferences.impl.account;

public final class TgHistoryProtectionEvent$SetServerRecovery implements TgHistoryProtectionEvent {
    public final boolean enabled;

    public TgHistoryProtectionEvent$SetServerRecovery(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TgHistoryProtectionEvent$SetServerRecovery) && this.enabled == ((TgHistoryProtectionEvent$SetServerRecovery) obj).enabled;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal events always hash
        // alike.
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        return "SetServerRecovery(enabled=" + this.enabled + ")";
    }
}
