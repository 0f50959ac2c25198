/*
 * Three reasons a sticker pack import can fail, carried by ImportState$Error.
 */
package io.element.android.features.stickers.impl;

public enum ImportErrorReason {
    NotFound,
    EmptyPack,
    Failed
}
