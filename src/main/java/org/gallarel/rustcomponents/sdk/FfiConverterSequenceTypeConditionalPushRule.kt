/*
 * Encodes a list of ConditionalPushRule values as a four-byte count followed by each rule, and
 * decodes that layout back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeConditionalPushRule: FfiConverterRustBuffer<List<ConditionalPushRule>> {
    override fun allocationSize(value: List<ConditionalPushRule>) =
        4UL + value.sumOf { FfiConverterTypeConditionalPushRule.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<ConditionalPushRule> {
        val len = buf.getInt()
        return List<ConditionalPushRule>(len) {
            FfiConverterTypeConditionalPushRule.read(buf)
        }
    }

    override fun write(value: List<ConditionalPushRule>, buf: ByteBuffer) {
        // The count must come before the rules, since read uses it to know how many to consume.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeConditionalPushRule.write(it, buf)
        }
    }
}
