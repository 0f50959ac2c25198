/*
 * History-protection event without payload, reached through INSTANCE; class-only equality lets
 * every instance match and share the fixed hashCode.
 */
package io.element.android.features.preferences.impl.account;

public final class TgHistoryProtectionEvent$SubmitPassword implements TgHistoryProtectionEvent {
    public static final TgHistoryProtectionEvent$SubmitPassword INSTANCE = new TgHistoryProtectionEvent$SubmitPassword();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgHistoryProtectionEvent$SubmitPassword);
    }

    public int hashCode() {
        return -1565298592;
    }

    public String toString() {
        return "SubmitPassword";
    }
}
