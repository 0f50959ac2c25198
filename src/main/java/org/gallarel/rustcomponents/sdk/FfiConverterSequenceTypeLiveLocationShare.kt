/*
 * Serializes a list of LiveLocationShare as a 4-byte element count followed by the elements, each
 * encoded by FfiConverterTypeLiveLocationShare; read reverses write using the same layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeLiveLocationShare: FfiConverterRustBuffer<List<LiveLocationShare>> {
    override fun read(buf: ByteBuffer): List<LiveLocationShare> {
        val len = buf.getInt()
        return List<LiveLocationShare>(len) {
            FfiConverterTypeLiveLocationShare.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveLocationShare>): ULong {
        val sizeForLength = 4UL
        // For three items of 8 bytes each this gives 4 + 24 = 28 bytes.
        val sizeForItems = value.map { FfiConverterTypeLiveLocationShare.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveLocationShare>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeLiveLocationShare.write(it, buf)
        }
    }
}
