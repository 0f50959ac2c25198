/*
 * Stateless RequestCodeResult variant exposed as the shared INSTANCE. Any object of this class
 * equals any other, and each one hashes to one fixed constant.
 */
package io.element.android.libraries.keyescrow.api;

public final class RequestCodeResult$RateLimited implements RequestCodeResult {
    public static final RequestCodeResult$RateLimited INSTANCE = new RequestCodeResult$RateLimited();

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestCodeResult$RateLimited;
    }

    @Override
    public int hashCode() {
        return -2084048615;
    }

    @Override
    public String toString() {
        return "RateLimited";
    }
}
