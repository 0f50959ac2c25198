/*
 * Turns a list of PushCondition into an Int count plus each condition's bytes, reads that layout
 * back in the same order, and reports the total size that write will need.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypePushCondition: FfiConverterRustBuffer<List<PushCondition>> {
    override fun read(buf: ByteBuffer): List<PushCondition> {
        val len = buf.getInt()
        return List<PushCondition>(len) {
            FfiConverterTypePushCondition.read(buf)
        }
    }

    override fun allocationSize(value: List<PushCondition>): ULong {
        // The 4 bytes cover the Int count that write puts before the elements.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePushCondition.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PushCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePushCondition.write(it, buf)
        }
    }
}
