/*
 * Stateless history-protection event exposed as INSTANCE; equals matches any object of this class,
 * so the fixed hashCode stays consistent with it.
 */
package io.element.android.features.preferences.impl.account;

public final class TgHistoryProtectionEvent$HideKey implements TgHistoryProtectionEvent {
    public static final TgHistoryProtectionEvent$HideKey INSTANCE = new TgHistoryProtectionEvent$HideKey();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgHistoryProtectionEvent$HideKey);
    }

    public int hashCode() {
        return -1885834032;
    }

    public String toString() {
        return "HideKey";
    }
}
