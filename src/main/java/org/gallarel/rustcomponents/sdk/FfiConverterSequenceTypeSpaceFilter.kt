/*
 * Serializes lists of SpaceFilter into a count-prefixed ByteBuffer layout and reads them back,
 * with FfiConverterTypeSpaceFilter encoding each filter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceFilter: FfiConverterRustBuffer<List<SpaceFilter>> {
    override fun read(buf: ByteBuffer): List<SpaceFilter> {
        val len = buf.getInt()
        return List<SpaceFilter>(len) {
            FfiConverterTypeSpaceFilter.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceFilter>): ULong {
        val sizeForLength = 4UL
        // An empty list still needs 4 bytes for its zero count, and other sizes add each element's
        // own encoded length.
        val sizeForItems = value.map { FfiConverterTypeSpaceFilter.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceFilter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceFilter.write(it, buf)
        }
    }
}
