/*
 * Encodes and decodes lists of PatternedPushRule as an Int length followed by the elements in list
 * order, with the per-element work done by the element converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypePatternedPushRule: FfiConverterRustBuffer<List<PatternedPushRule>> {
    override fun read(buf: ByteBuffer): List<PatternedPushRule> {
        val len = buf.getInt()
        return List<PatternedPushRule>(len) {
            FfiConverterTypePatternedPushRule.read(buf)
        }
    }

    override fun allocationSize(value: List<PatternedPushRule>): ULong {
        val sizeForLength = 4UL
        // sumOf adds the element sizes as ULong, so the total is 4 plus each rule's own size.
        val sizeForItems = value.sumOf { FfiConverterTypePatternedPushRule.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PatternedPushRule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePatternedPushRule.write(it, buf)
        }
    }
}
