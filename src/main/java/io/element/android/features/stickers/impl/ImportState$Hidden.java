/*
 * Stateless singleton import state: any instance of the class is equal to another, and hashCode
 * returns a fixed constant.
 */
package io.element.android.features.stickers.impl;

public final class ImportState$Hidden implements ImportState {
    public static final ImportState$Hidden INSTANCE = new ImportState$Hidden();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ImportState$Hidden;
    }

    public final int hashCode() {
        return 1168109370;
    }

    public final String toString() {
        return "Hidden";
    }
}
