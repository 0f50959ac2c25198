/*
 * Encodes a list of Membership as a 4-byte count followed by each element in order, and decodes
 * the same layout; allocationSize gives the byte total that write produces.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeMembership: FfiConverterRustBuffer<List<Membership>> {
    override fun read(buf: ByteBuffer): List<Membership> {
        // A negative count makes the List constructor throw IllegalArgumentException.
        val len = buf.getInt()
        return List<Membership>(len) {
            FfiConverterTypeMembership.read(buf)
        }
    }

    override fun allocationSize(value: List<Membership>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeMembership.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Membership>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeMembership.write(it, buf)
        }
    }
}
