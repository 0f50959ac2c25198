/*
 * Converts a list of EditRevisionRecord values to and from a byte buffer as a four-byte count
 * followed by each record.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEditRevisionRecord: FfiConverterRustBuffer<List<EditRevisionRecord>> {
    /**
     * The 4 covers the Int count written first; the rest is the sum of each record's own size.
     */
    override fun allocationSize(value: List<EditRevisionRecord>) =
        4UL + value.sumOf { FfiConverterTypeEditRevisionRecord.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<EditRevisionRecord> {
        val len = buf.getInt()
        return List<EditRevisionRecord>(len) {
            FfiConverterTypeEditRevisionRecord.read(buf)
        }
    }

    override fun write(value: List<EditRevisionRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEditRevisionRecord.write(it, buf)
        }
    }
}
