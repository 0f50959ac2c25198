/*
 * Converts lists of SearchServiceResultsUpdate to and from a count-prefixed byte layout, passing
 * each element to FfiConverterTypeSearchServiceResultsUpdate.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSearchServiceResultsUpdate: FfiConverterRustBuffer<List<SearchServiceResultsUpdate>> {
    override fun read(buf: ByteBuffer): List<SearchServiceResultsUpdate> {
        // The count must be read first, since each element read that follows advances the buffer
        // position from where the previous one left off.
        val len = buf.getInt()
        return List<SearchServiceResultsUpdate>(len) {
            FfiConverterTypeSearchServiceResultsUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<SearchServiceResultsUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSearchServiceResultsUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SearchServiceResultsUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSearchServiceResultsUpdate.write(it, buf)
        }
    }
}
