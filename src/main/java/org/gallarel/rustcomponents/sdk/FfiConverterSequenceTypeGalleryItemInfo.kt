/*
 * Converts a list of GalleryItemInfo to and from a byte buffer as a 4-byte element count, then
 * each element encoded by FfiConverterTypeGalleryItemInfo in list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeGalleryItemInfo: FfiConverterRustBuffer<List<GalleryItemInfo>> {
    override fun read(buf: ByteBuffer): List<GalleryItemInfo> {
        val len = buf.getInt()
        return List<GalleryItemInfo>(len) {
            FfiConverterTypeGalleryItemInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<GalleryItemInfo>): ULong {
        val sizeForLength = 4UL
        // Sizes add up per element, so two items of 10 and 6 bytes need 4 + 16 = 20 bytes.
        val sizeForItems = value.map { FfiConverterTypeGalleryItemInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GalleryItemInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeGalleryItemInfo.write(it, buf)
        }
    }
}
