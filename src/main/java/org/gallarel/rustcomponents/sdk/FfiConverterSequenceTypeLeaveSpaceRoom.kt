/*
 * Reads and writes a list of LeaveSpaceRoom in a byte buffer as a 4-byte count, then each element
 * through FfiConverterTypeLeaveSpaceRoom, with allocationSize giving the bytes write uses.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeLeaveSpaceRoom: FfiConverterRustBuffer<List<LeaveSpaceRoom>> {
    override fun read(buf: ByteBuffer): List<LeaveSpaceRoom> {
        val len = buf.getInt()
        return List<LeaveSpaceRoom>(len) {
            FfiConverterTypeLeaveSpaceRoom.read(buf)
        }
    }

    override fun allocationSize(value: List<LeaveSpaceRoom>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLeaveSpaceRoom.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LeaveSpaceRoom>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements are written in list order, the same order read restores them.
        value.forEach {
            FfiConverterTypeLeaveSpaceRoom.write(it, buf)
        }
    }
}
