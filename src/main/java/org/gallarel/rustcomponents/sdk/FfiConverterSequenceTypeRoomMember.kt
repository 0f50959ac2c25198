/*
 * Reads and writes lists of RoomMember through the buffer as an Int count followed by each member,
 * delegating every element to FfiConverterTypeRoomMember.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRoomMember: FfiConverterRustBuffer<List<RoomMember>> {
    override fun allocationSize(value: List<RoomMember>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoomMember.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RoomMember> {
        val len = buf.getInt()
        return List<RoomMember>(len) {
            FfiConverterTypeRoomMember.read(buf)
        }
    }

    override fun write(value: List<RoomMember>, buf: ByteBuffer) {
        // The count has to come before the elements, because read consumes it first to learn how
        // many elements follow.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomMember.write(it, buf)
        }
    }
}
