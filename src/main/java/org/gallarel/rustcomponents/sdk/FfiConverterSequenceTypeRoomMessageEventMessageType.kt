/*
 * Maps lists of RoomMessageEventMessageType to a count-prefixed byte layout and back, so read must
 * consume exactly what write produced, in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRoomMessageEventMessageType: FfiConverterRustBuffer<List<RoomMessageEventMessageType>> {
    override fun allocationSize(value: List<RoomMessageEventMessageType>): ULong {
        val sizeForLength = 4UL
        // Each element's size is asked for separately and added up as ULong, because elements may
        // differ in size and the list length alone cannot give the total.
        val sizeForItems = value.map { FfiConverterTypeRoomMessageEventMessageType.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RoomMessageEventMessageType> {
        val len = buf.getInt()
        return List<RoomMessageEventMessageType>(len) {
            FfiConverterTypeRoomMessageEventMessageType.read(buf)
        }
    }

    override fun write(value: List<RoomMessageEventMessageType>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomMessageEventMessageType.write(it, buf)
        }
    }
}
