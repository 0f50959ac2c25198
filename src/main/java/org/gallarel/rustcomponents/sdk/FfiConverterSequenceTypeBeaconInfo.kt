/*
 * Moves lists of BeaconInfo through a byte buffer: write puts the element count and then each
 * item, and read takes the count and rebuilds that many items from the current position.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeBeaconInfo: FfiConverterRustBuffer<List<BeaconInfo>> {
    override fun allocationSize(value: List<BeaconInfo>) =
        4UL + value.sumOf { FfiConverterTypeBeaconInfo.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<BeaconInfo> {
        val len = buf.getInt()
        return List<BeaconInfo>(len) {
            FfiConverterTypeBeaconInfo.read(buf)
        }
    }

    override fun write(value: List<BeaconInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeBeaconInfo.write(it, buf)
        }
    }
}
