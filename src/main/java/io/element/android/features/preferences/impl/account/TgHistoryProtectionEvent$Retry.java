/*
 * History-protection event with no data, used through the shared INSTANCE; because equality checks
 * only the class, all instances share its constant hashCode.
 */
package io.element.android.features.preferences.impl.account;

public final class TgHistoryProtectionEvent$Retry implements TgHistoryProtectionEvent {
    public static final TgHistoryProtectionEvent$Retry INSTANCE = new TgHistoryProtectionEvent$Retry();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgHistoryProtectionEvent$Retry);
    }

    public int hashCode() {
        return 1142363771;
    }

    public String toString() {
        return "Retry";
    }
}
