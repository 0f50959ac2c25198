/*
 * Stateless RequestCodeResult variant exposed as INSTANCE. Every object of this class equals every
 * other one and returns the same fixed hash.
 */
package io.element.android.libraries.keyescrow.api;

public final class RequestCodeResult$NoEmail implements RequestCodeResult {
    public static final RequestCodeResult$NoEmail INSTANCE = new RequestCodeResult$NoEmail();

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestCodeResult$NoEmail;
    }

    @Override
    public int hashCode() {
        return -2141035942;
    }

    @Override
    public String toString() {
        return "NoEmail";
    }
}
