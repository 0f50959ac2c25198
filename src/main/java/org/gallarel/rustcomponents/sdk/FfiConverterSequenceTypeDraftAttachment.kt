/*
 * Serializes a list of DraftAttachment values as a four-byte count followed by each attachment,
 * and reads that layout back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDraftAttachment: FfiConverterRustBuffer<List<DraftAttachment>> {
    override fun allocationSize(value: List<DraftAttachment>) =
        4UL + value.sumOf { FfiConverterTypeDraftAttachment.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<DraftAttachment> {
        val len = buf.getInt()
        // Each call to the element converter advances buf, so attachments come back in the order
        // they were written.
        return List<DraftAttachment>(len) {
            FfiConverterTypeDraftAttachment.read(buf)
        }
    }

    override fun write(value: List<DraftAttachment>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDraftAttachment.write(it, buf)
        }
    }
}
