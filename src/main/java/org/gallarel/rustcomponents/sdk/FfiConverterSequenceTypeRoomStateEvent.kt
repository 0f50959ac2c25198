/*
 * Converts lists of RoomStateEvent to and from a buffer: first a 4-byte Int count, then each event
 * encoded by FfiConverterTypeRoomStateEvent.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRoomStateEvent: FfiConverterRustBuffer<List<RoomStateEvent>> {
    override fun allocationSize(value: List<RoomStateEvent>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoomStateEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RoomStateEvent> {
        val len = buf.getInt()
        // Elements come back in the order they were written, since each read starts where the
        // previous one stopped.
        return List<RoomStateEvent>(len) {
            FfiConverterTypeRoomStateEvent.read(buf)
        }
    }

    override fun write(value: List<RoomStateEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomStateEvent.write(it, buf)
        }
    }
}
