/*
 * Handles lists of PasswordStrengthSuggestion as a 4-byte size followed by every element's
 * encoding back to back, with no separators. allocationSize sums the same pieces that write emits,
 * so the two must change together.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypePasswordStrengthSuggestion: FfiConverterRustBuffer<List<PasswordStrengthSuggestion>> {
    override fun read(buf: ByteBuffer): List<PasswordStrengthSuggestion> {
        val len = buf.getInt()
        return List<PasswordStrengthSuggestion>(len) {
            FfiConverterTypePasswordStrengthSuggestion.read(buf)
        }
    }

    override fun allocationSize(value: List<PasswordStrengthSuggestion>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePasswordStrengthSuggestion.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PasswordStrengthSuggestion>, buf: ByteBuffer) {
        // The count goes first because read needs it to size the list before it reads any element.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePasswordStrengthSuggestion.write(it, buf)
        }
    }
}
