/*
 * Serializes lists of SearchServiceResult to and from a ByteBuffer as a 4-byte Int count followed
 * by each element in order, with FfiConverterTypeSearchServiceResult encoding every element.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSearchServiceResult: FfiConverterRustBuffer<List<SearchServiceResult>> {
    override fun read(buf: ByteBuffer): List<SearchServiceResult> {
        val len = buf.getInt()
        // With a count of zero no element is read and an empty list is returned.
        return List<SearchServiceResult>(len) {
            FfiConverterTypeSearchServiceResult.read(buf)
        }
    }

    override fun allocationSize(value: List<SearchServiceResult>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSearchServiceResult.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SearchServiceResult>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSearchServiceResult.write(it, buf)
        }
    }
}
