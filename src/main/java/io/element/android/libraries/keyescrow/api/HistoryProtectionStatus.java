/*
 * Immutable pair of booleans, lockedWithPassword and serverRecovery, compared, hashed and printed
 * field by field in that order.
 */
package io.element.android.libraries.keyescrow.api;

public final class HistoryProtectionStatus {
    public final boolean lockedWithPassword;
    public final boolean serverRecovery;

    public HistoryProtectionStatus(boolean lockedWithPassword, boolean serverRecovery) {
        this.lockedWithPassword = lockedWithPassword;
        this.serverRecovery = serverRecovery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryProtectionStatus)) return false;
        HistoryProtectionStatus that = (HistoryProtectionStatus) o;
        return lockedWithPassword == that.lockedWithPassword && serverRecovery == that.serverRecovery;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so with both flags false the
        // result is 1237*31+1237 = 39584.
        int result = Boolean.hashCode(lockedWithPassword);
        result = 31 * result + Boolean.hashCode(serverRecovery);
        return result;
    }

    @Override
    public String toString() {
        return "HistoryProtectionStatus(lockedWithPassword=" + lockedWithPassword + ", serverRecovery=" + serverRecovery + ")";
    }
}
