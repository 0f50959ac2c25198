/*
 * Stateless singleton import state: equals accepts any instance of the class and hashCode is a
 * fixed constant, so all instances compare equal.
 */
package io.element.android.features.stickers.impl;

public final class ImportState$Asking implements ImportState {
    public static final ImportState$Asking INSTANCE = new ImportState$Asking();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ImportState$Asking;
    }

    public final int hashCode() {
        return 977154137;
    }

    public final String toString() {
        return "Asking";
    }
}
