/*
 * Marker interface with no members; Other and UnverifiedSession implement it.
 */
package io.element.android.features.stickers.impl;

public interface StickerSendError {
}
