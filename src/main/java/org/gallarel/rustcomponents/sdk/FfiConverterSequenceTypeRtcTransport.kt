/*
 * Handles lists of RtcTransport as a 4-byte length followed by each transport's encoding, with
 * sizing, reading and writing all following that one layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeRtcTransport: FfiConverterRustBuffer<List<RtcTransport>> {
    override fun allocationSize(value: List<RtcTransport>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRtcTransport.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RtcTransport> {
        val len = buf.getInt()
        return List<RtcTransport>(len) {
            FfiConverterTypeRtcTransport.read(buf)
        }
    }

    override fun write(value: List<RtcTransport>, buf: ByteBuffer) {
        // putInt writes 4 bytes in the buffer's current byte order, matching the 4UL counted in
        // allocationSize and the getInt in read.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRtcTransport.write(it, buf)
        }
    }
}
