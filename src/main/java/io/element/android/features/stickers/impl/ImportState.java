/*
 * Marker interface with no members; Asking, Done, Error, Hidden and InProgress implement it.
 */
package io.element.android.features.stickers.impl;

public interface ImportState {
}
