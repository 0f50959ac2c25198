/*
 * Encodes lists of SimplePushRule as an Int element count followed by each rule in list order, and
 * decodes the same layout, leaving the bytes of each rule to FfiConverterTypeSimplePushRule.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSimplePushRule: FfiConverterRustBuffer<List<SimplePushRule>> {
    override fun read(buf: ByteBuffer): List<SimplePushRule> {
        val len = buf.getInt()
        return List<SimplePushRule>(len) {
            FfiConverterTypeSimplePushRule.read(buf)
        }
    }

    override fun allocationSize(value: List<SimplePushRule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSimplePushRule.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SimplePushRule>, buf: ByteBuffer) {
        // The count written here is what read uses to know how many rules to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSimplePushRule.write(it, buf)
        }
    }
}
