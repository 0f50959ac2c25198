/*
 * Immutable rectangle of pixel edges, compared edge by edge. Equality, hashing and the text form
 * all use the same four values, so two rectangles with matching edges are equal and share a hash.
 */
package io.element.android.features.messages.impl.attachments.preview.imageeditor;

/** Integer rectangle in pixels. */
public final class PixelCropRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Edges are stored as given, with no check that left is at most right or that top is at most
     * bottom.
     */
    public PixelCropRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PixelCropRect)) {
            return false;
        }
        PixelCropRect rect = (PixelCropRect) o;
        if (left != rect.left) {
            return false;
        }
        if (top != rect.top) {
            return false;
        }
        if (right != rect.right) {
            return false;
        }
        return bottom == rect.bottom;
    }

    @Override
    public final int hashCode() {
        // Folds the edges in order with multiplier 31. For (1, 2, 3, 4) this gives 31, then (2 +
        // 31) × 31 = 1023, then (3 + 1023) × 31 = 31806, and adding 4 gives 31810.
        int i = Integer.hashCode(left) * 31;
        int m = (Integer.hashCode(top) + i) * 31;
        int m1 = (Integer.hashCode(right) + m) * 31;
        return Integer.hashCode(bottom) + m1;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PixelCropRect(left=").append(left).append(", top=").append(top).append(", right=")
                .append(right).append(", bottom=").append(bottom).append(")").toString();
    }
}
