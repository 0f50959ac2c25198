/*
 * Decodes the key escrow response classes with a Json that ignores unknown keys. It checks that
 * snake_case keys map to their properties and that missing fields fall back to their defaults,
 * with attempts_left falling back to null. BlobResponse has no default for its blob, so an empty
 * object throws SerializationException.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class EscrowResponsesTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun `escrow answers decode with their defaults, and a blob answer needs its blob`() {
        assertEquals("", json.decodeFromString<RecoveryKeyResponse>("{}").recoveryKey)
        assertEquals("k", json.decodeFromString<RecoveryKeyResponse>("""{"recovery_key":"k"}""").recoveryKey)
        assertEquals("a***@b.c", json.decodeFromString<CodeSentResponse>("""{"masked_email":"a***@b.c"}""").maskedEmail)
        // Without attempts_left the count stays null.
        assertNull(json.decodeFromString<InvalidCodeResponse>("""{"error":"bad"}""").attemptsLeft)
        assertEquals(2, json.decodeFromString<InvalidCodeResponse>("""{"attempts_left":2}""").attemptsLeft)
        assertThrows(SerializationException::class.java) { json.decodeFromString<BlobResponse>("{}") }
    }
}
