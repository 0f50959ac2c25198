/*
 * Stateless LockedKeyFetch variant used through INSTANCE. Every object of this class equals every
 * other one and returns one fixed hash constant.
 */
package io.element.android.libraries.keyescrow.api;

public final class LockedKeyFetch$NotFound implements LockedKeyFetch
{
    public static final LockedKeyFetch$NotFound INSTANCE = new LockedKeyFetch$NotFound();

    @Override
    public boolean equals(Object o) {
        return o instanceof LockedKeyFetch$NotFound;
    }

    @Override
    public int hashCode() {
        return 737411404;
    }

    @Override
    public String toString() {
        return "NotFound";
    }
}
