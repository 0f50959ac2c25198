/*
 * Stateless LockedKeyFetch variant exposed as the shared INSTANCE. Any object of this class equals
 * any other, and each one hashes to the same fixed constant, so extra instances still compare
 * equal.
 */
package io.element.android.libraries.keyescrow.api;

public final class LockedKeyFetch$NetworkError implements LockedKeyFetch
{
    public static final LockedKeyFetch$NetworkError INSTANCE = new LockedKeyFetch$NetworkError();

    @Override
    public boolean equals(Object o) {
        return o instanceof LockedKeyFetch$NetworkError;
    }

    @Override
    public int hashCode() {
        return 252982999;
    }

    @Override
    public String toString() {
        return "NetworkError";
    }
}
