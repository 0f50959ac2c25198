/*
 * Import state wrapping one ImportErrorReason; two states are equal when they hold the same enum
 * constant.
 */
package io.element.android.features.stickers.impl;

public final class ImportState$Error implements ImportState {
    public final ImportErrorReason reason;

    public ImportState$Error(ImportErrorReason reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImportState$Error) {
            ImportState$Error other = (ImportState$Error) obj;
            // Enum constants are singletons, so an identity check is enough; a null reason still
            // passes equals, but hashCode would throw NullPointerException.
            if (this.reason == other.reason) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Error(reason=" + this.reason + ")";
    }
}
