/*
 * Stateless singleton import state: equality holds for any instance of the class, and hashCode
 * returns a fixed constant.
 */
package io.element.android.features.stickers.impl;

public final class ImportState$InProgress implements ImportState {
    public static final ImportState$InProgress INSTANCE = new ImportState$InProgress();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ImportState$InProgress;
    }

    public final int hashCode() {
        return 985942018;
    }

    public final String toString() {
        return "InProgress";
    }
}
