/*
 * Import state holding the imported pack's name and a count of skipped items, compared by both
 * fields.
 */
package io.element.android.features.stickers.impl;

public final class ImportState$Done implements ImportState {
    public final String packName;
    public final int skipped;

    public ImportState$Done(String packName, int skipped) {
        this.packName = packName;
        this.skipped = skipped;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImportState$Done) {
            ImportState$Done other = (ImportState$Done) obj;
            if (this.packName.equals(other.packName) && this.skipped == other.skipped) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // For example, packName "a" (hash 97) with skipped 2 gives 97 * 31 + 2 = 3009; a null
        // packName would throw here and in equals.
        return Integer.hashCode(this.skipped) + (this.packName.hashCode() * 31);
    }

    public final String toString() {
        return "Done(packName=" + this.packName + ", skipped=" + this.skipped + ")";
    }
}
