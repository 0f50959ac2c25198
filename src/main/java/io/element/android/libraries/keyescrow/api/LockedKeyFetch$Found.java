/*
 * LockedKeyFetch variant that carries a LockedRecoveryKey. Equality and the hash delegate entirely
 * to that key, so a null key makes both throw NullPointerException.
 */
package io.element.android.libraries.keyescrow.api;

public final class LockedKeyFetch$Found implements LockedKeyFetch
{
    public final LockedRecoveryKey locked;

    public LockedKeyFetch$Found(LockedRecoveryKey locked) {
        this.locked = locked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LockedKeyFetch$Found)) return false;
        LockedKeyFetch$Found that = (LockedKeyFetch$Found) o;
        return locked.equals(that.locked);
    }

    @Override
    public int hashCode() {
        return locked.hashCode();
    }

    @Override
    public String toString() {
        // Prints the short name Found rather than the class name with its dollar sign.
        return "Found(locked=" + locked + ")";
    }
}
