/*
 * Handles lists of SpaceFilterUpdate for a ByteBuffer, writing and reading a 4-byte Int count
 * followed by each update as encoded by FfiConverterTypeSpaceFilterUpdate.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceFilterUpdate: FfiConverterRustBuffer<List<SpaceFilterUpdate>> {
    override fun read(buf: ByteBuffer): List<SpaceFilterUpdate> {
        val len = buf.getInt()
        return List<SpaceFilterUpdate>(len) {
            FfiConverterTypeSpaceFilterUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceFilterUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSpaceFilterUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceFilterUpdate>, buf: ByteBuffer) {
        // Elements follow the count in list order, as read expects; an empty list writes only the
        // zero count.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceFilterUpdate.write(it, buf)
        }
    }
}
