/*
 * Serializes lists of RoomListEntriesUpdate as an Int count followed by the elements in order.
 * read reverses write, and allocationSize sums the count and element sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRoomListEntriesUpdate: FfiConverterRustBuffer<List<RoomListEntriesUpdate>> {
    override fun allocationSize(value: List<RoomListEntriesUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoomListEntriesUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RoomListEntriesUpdate> {
        // The count is read first and then exactly that many elements are decoded in turn, each
        // moving the buffer position forward. A negative count makes the List constructor throw
        // IllegalArgumentException.
        val len = buf.getInt()
        return List<RoomListEntriesUpdate>(len) {
            FfiConverterTypeRoomListEntriesUpdate.read(buf)
        }
    }

    override fun write(value: List<RoomListEntriesUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomListEntriesUpdate.write(it, buf)
        }
    }
}
