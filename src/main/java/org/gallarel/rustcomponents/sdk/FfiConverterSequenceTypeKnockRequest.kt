/*
 * Converts lists of KnockRequest to and from a byte buffer as a 4-byte count and then the elements
 * in order, each via FfiConverterTypeKnockRequest.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeKnockRequest: FfiConverterRustBuffer<List<KnockRequest>> {
    override fun read(buf: ByteBuffer): List<KnockRequest> {
        val len = buf.getInt()
        return List<KnockRequest>(len) {
            FfiConverterTypeKnockRequest.read(buf)
        }
    }

    override fun allocationSize(value: List<KnockRequest>): ULong {
        // Matches the putInt in write; an empty list needs exactly these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeKnockRequest.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<KnockRequest>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeKnockRequest.write(it, buf)
        }
    }
}
