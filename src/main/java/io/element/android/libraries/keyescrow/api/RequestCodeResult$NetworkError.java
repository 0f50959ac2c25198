/*
 * Stateless RequestCodeResult variant exposed as the shared INSTANCE. Any two objects of this
 * class are equal and share one fixed hash constant.
 */
package io.element.android.libraries.keyescrow.api;

public final class RequestCodeResult$NetworkError implements RequestCodeResult {
    public static final RequestCodeResult$NetworkError INSTANCE = new RequestCodeResult$NetworkError();

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestCodeResult$NetworkError;
    }

    @Override
    public int hashCode() {
        return -1588742181;
    }

    @Override
    public String toString() {
        return "NetworkError";
    }
}
