/*
 * Serializes a list of AllowRule values as a four-byte count followed by each rule in turn, and
 * parses the same layout back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAllowRule: FfiConverterRustBuffer<List<AllowRule>> {
    /**
     * An empty list needs only the 4 bytes for its count.
     */
    override fun allocationSize(value: List<AllowRule>) =
        4UL + value.sumOf { FfiConverterTypeAllowRule.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<AllowRule> {
        val len = buf.getInt()
        return List<AllowRule>(len) {
            FfiConverterTypeAllowRule.read(buf)
        }
    }

    override fun write(value: List<AllowRule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAllowRule.write(it, buf)
        }
    }
}
