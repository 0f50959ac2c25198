/*
 * Writes and reads a list of Action values as a four-byte count followed by each element, with the
 * encoding of each element left to the Action converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAction: FfiConverterRustBuffer<List<Action>> {
    override fun allocationSize(value: List<Action>) =
        4UL + value.sumOf { FfiConverterTypeAction.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<Action> {
        val len = buf.getInt()
        return List<Action>(len) {
            FfiConverterTypeAction.read(buf)
        }
    }

    override fun write(value: List<Action>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAction.write(it, buf)
        }
    }
}
