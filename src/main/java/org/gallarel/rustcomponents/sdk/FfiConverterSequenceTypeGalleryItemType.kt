/*
 * Encodes and decodes a list of GalleryItemType as a 4-byte count followed by its elements, each
 * handled by FfiConverterTypeGalleryItemType.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeGalleryItemType: FfiConverterRustBuffer<List<GalleryItemType>> {
    override fun read(buf: ByteBuffer): List<GalleryItemType> {
        val len = buf.getInt()
        return List<GalleryItemType>(len) {
            FfiConverterTypeGalleryItemType.read(buf)
        }
    }

    override fun allocationSize(value: List<GalleryItemType>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeGalleryItemType.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GalleryItemType>, buf: ByteBuffer) {
        // The count goes first because read builds a list of that size before decoding any
        // element; an empty list writes only this 0.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeGalleryItemType.write(it, buf)
        }
    }
}
