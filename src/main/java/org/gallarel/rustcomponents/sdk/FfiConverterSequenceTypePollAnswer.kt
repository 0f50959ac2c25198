/*
 * Reads and writes lists of PollAnswer in a count-then-elements layout, with each answer handled
 * by its own converter in list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypePollAnswer: FfiConverterRustBuffer<List<PollAnswer>> {
    override fun read(buf: ByteBuffer): List<PollAnswer> {
        val len = buf.getInt()
        return List<PollAnswer>(len) {
            FfiConverterTypePollAnswer.read(buf)
        }
    }

    override fun allocationSize(value: List<PollAnswer>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePollAnswer.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PollAnswer>, buf: ByteBuffer) {
        // An empty list writes only a count of zero, and read then returns an empty list without
        // touching any further bytes.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePollAnswer.write(it, buf)
        }
    }
}
