/*
 * Encodes a list of strings as a four-byte count followed by each string, and decodes that layout
 * back in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    override fun allocationSize(value: List<kotlin.String>) =
        4UL + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<kotlin.String> {
        // The count decides how many strings are then read; a negative value makes List throw.
        val len = buf.getInt()
        return List<kotlin.String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun write(value: List<kotlin.String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
