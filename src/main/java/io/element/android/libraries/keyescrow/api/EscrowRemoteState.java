/*
 * Immutable holder of three independent boolean flags: hasLockedKey, hasServerKey and
 * serverKeyOptIn. Two instances are equal only when all three flags match, and the hash and text
 * form follow the same order.
 */
package io.element.android.libraries.keyescrow.api;

public final class EscrowRemoteState {
    public final boolean hasLockedKey;
    public final boolean hasServerKey;
    public final boolean serverKeyOptIn;

    public EscrowRemoteState(boolean hasLockedKey, boolean hasServerKey, boolean serverKeyOptIn) {
        this.hasLockedKey = hasLockedKey;
        this.hasServerKey = hasServerKey;
        this.serverKeyOptIn = serverKeyOptIn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EscrowRemoteState)) return false;
        EscrowRemoteState that = (EscrowRemoteState) o;
        return hasLockedKey == that.hasLockedKey
                && hasServerKey == that.hasServerKey
                && serverKeyOptIn == that.serverKeyOptIn;
    }

    @Override
    public int hashCode() {
        // Combines the flags in declaration order with multiplier 31, using 1231 for true and 1237
        // for false; with all three true this gives (1231*31+1231)*31+1231 = 1222383.
        int result = Boolean.hashCode(hasLockedKey);
        result = 31 * result + Boolean.hashCode(hasServerKey);
        result = 31 * result + Boolean.hashCode(serverKeyOptIn);
        return result;
    }

    @Override
    public String toString() {
        return "EscrowRemoteState(hasLockedKey=" + hasLockedKey
                + ", hasServerKey=" + hasServerKey
                + ", serverKeyOptIn=" + serverKeyOptIn + ")";
    }
}
