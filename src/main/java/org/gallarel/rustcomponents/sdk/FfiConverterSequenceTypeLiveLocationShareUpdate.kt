/*
 * Converts a list of LiveLocationShareUpdate to and from a byte buffer as a 4-byte count followed
 * by each element, encoded by FfiConverterTypeLiveLocationShareUpdate in list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeLiveLocationShareUpdate: FfiConverterRustBuffer<List<LiveLocationShareUpdate>> {
    override fun read(buf: ByteBuffer): List<LiveLocationShareUpdate> {
        // This count decides how many elements are decoded next, so it must be what write stored.
        val len = buf.getInt()
        return List<LiveLocationShareUpdate>(len) {
            FfiConverterTypeLiveLocationShareUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveLocationShareUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLiveLocationShareUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveLocationShareUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeLiveLocationShareUpdate.write(it, buf)
        }
    }
}
