/*
 * Data-free history-protection event shared as INSTANCE; any two objects of this class compare
 * equal, matching its constant hashCode.
 */
package io.element.android.features.preferences.impl.account;

public final class TgHistoryProtectionEvent$ShowKey implements TgHistoryProtectionEvent {
    public static final TgHistoryProtectionEvent$ShowKey INSTANCE = new TgHistoryProtectionEvent$ShowKey();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgHistoryProtectionEvent$ShowKey);
    }

    public int hashCode() {
        return -731162315;
    }

    public String toString() {
        return "ShowKey";
    }
}
