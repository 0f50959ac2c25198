/*
 * Maps a list of OAuthPrompt to a count-prefixed byte sequence and back, passing each element to
 * its single-item converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeOAuthPrompt: FfiConverterRustBuffer<List<OAuthPrompt>> {
    override fun read(buf: ByteBuffer): List<OAuthPrompt> {
        val len = buf.getInt()
        // Each element read advances the buffer position, so elements come back in the order write
        // emitted them.
        return List<OAuthPrompt>(len) {
            FfiConverterTypeOAuthPrompt.read(buf)
        }
    }

    override fun allocationSize(value: List<OAuthPrompt>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeOAuthPrompt.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<OAuthPrompt>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeOAuthPrompt.write(it, buf)
        }
    }
}
