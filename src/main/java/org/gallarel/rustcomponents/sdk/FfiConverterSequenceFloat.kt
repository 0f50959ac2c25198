/*
 * Converts a list of floats to and from a byte buffer laid out as a four-byte count followed by
 * each element, delegating every element to the single-float converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceFloat: FfiConverterRustBuffer<List<Float>> {
    override fun allocationSize(value: List<kotlin.Float>) =
        4UL + value.sumOf { FfiConverterFloat.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<kotlin.Float> {
        val len = buf.getInt()
        return List<kotlin.Float>(len) {
            FfiConverterFloat.read(buf)
        }
    }

    override fun write(value: List<kotlin.Float>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterFloat.write(it, buf)
        }
    }
}
