/*
 * Converts a list of RoomHero values to and from a buffer as a 4-byte element count followed by
 * each element's encoding in list order. Each element is handled by FfiConverterTypeRoomHero.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRoomHero: FfiConverterRustBuffer<List<RoomHero>> {
    override fun allocationSize(value: List<RoomHero>): ULong {
        val sizeForLength = 4UL
        // For an empty list this sum is 0, so the size is just the 4 bytes of the count.
        val sizeForItems = value.map { FfiConverterTypeRoomHero.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RoomHero> {
        val len = buf.getInt()
        return List<RoomHero>(len) {
            FfiConverterTypeRoomHero.read(buf)
        }
    }

    override fun write(value: List<RoomHero>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomHero.write(it, buf)
        }
    }
}
