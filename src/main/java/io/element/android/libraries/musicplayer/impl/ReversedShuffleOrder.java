/*
 * Gives media3 a play order that runs from the last playlist item down to the first. It stores
 * only the item count, so each clone after an insert, remove or clear only adjusts the length.
 */
package io.element.android.libraries.musicplayer.impl;

import androidx.media3.exoplayer.source.ShuffleOrder;

public final class ReversedShuffleOrder implements ShuffleOrder {
    public final int length;

    public ReversedShuffleOrder(int length) {
        this.length = length;
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final ShuffleOrder cloneAndClear() {
        return new ReversedShuffleOrder(0);
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final ShuffleOrder cloneAndInsert(int insertionIndex, int insertionCount) {
        // The insertion position is ignored and the order stays a plain reversal of the new count;
        // for example, length 3 with 2 inserted gives 5.
        return new ReversedShuffleOrder(this.length + insertionCount);
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final ShuffleOrder cloneAndRemove(int indexFrom, int indexToExclusive) {
        // Removes a half-open range, so length 5 with 1 to 3 removed leaves 3.
        return new ReversedShuffleOrder(this.length - (indexToExclusive - indexFrom));
    }

    // Playback starts at the last index and walks backwards
    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final int getFirstIndex() {
        int length = this.length;
        // An empty playlist has no first item and reports -1.
        if (length > 0) {
            return length - 1;
        }
        return -1;
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final int getLastIndex() {
        if (this.length > 0) {
            return 0;
        }
        return -1;
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final int getLength() {
        return this.length;
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final int getNextIndex(int index) {
        // Steps toward 0; with length 4 the order runs 3, 2, 1, 0 and then -1 ends it.
        if (index > 0) {
            return index - 1;
        }
        return -1;
    }

    @Override // androidx.media3.exoplayer.source.ShuffleOrder
    public final int getPreviousIndex(int index) {
        // Steps back up the indices; from the top index, length - 1, there is no previous item, so
        // it returns -1.
        if (index < this.length - 1) {
            return index + 1;
        }
        return -1;
    }
}
