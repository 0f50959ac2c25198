/*
 * Checks DefaultPairingKeyTransfer: seal encrypts a string under a fresh key bound to an aad
 * string. The static open returns the plaintext only when the ciphertext, key and aad all match,
 * and null otherwise. Malformed envelopes also open to null. An envelope is URL-safe Base64
 * without padding of a version byte, 12 more bytes, one byte per plaintext byte and 16 more bytes.
 */
package io.element.android.libraries.keyescrow.impl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class DefaultPairingKeyTransferTest {
    private val transfer = DefaultPairingKeyTransfer(SecureRandom())

    @Test
    fun `a sealed key opens whole with the same aad`() {
        val sealed = transfer.seal("recovery key 1234", "offer-1")
        assertEquals("recovery key 1234", DefaultPairingKeyTransfer.open(sealed.ciphertext, sealed.key, "offer-1"))
    }

    @Test
    fun `a wrong aad, a wrong key or a tampered envelope opens to null`() {
        val sealed = transfer.seal("secret", "offer-1")
        // A second seal of the same text gets a different key.
        val other = transfer.seal("secret", "offer-1")
        assertNull(DefaultPairingKeyTransfer.open(sealed.ciphertext, sealed.key, "offer-2"))
        assertNull(DefaultPairingKeyTransfer.open(sealed.ciphertext, other.key, "offer-1"))
        // Swapping A and B always changes the last character, so the envelope's tail bytes differ.
        val tampered = sealed.ciphertext.dropLast(1) + if (sealed.ciphertext.last() == 'A') 'B' else 'A'
        assertNull(DefaultPairingKeyTransfer.open(tampered, sealed.key, "offer-1"))
    }

    @OptIn(ExperimentalEncodingApi::class)
    @Test
    fun `an envelope of another version, too short, or not Base64 opens to null`() {
        val sealed = transfer.seal("secret", "aad")
        val codec = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT)
        val envelope = codec.decode(sealed.ciphertext)
        // "secret" is 6 ASCII bytes, so 1 + 12 + 6 + 16 = 35.
        assertEquals(1 + 12 + "secret".length + 16, envelope.size)
        // Changing the first byte makes it another version.
        envelope[0] = 2
        assertNull(DefaultPairingKeyTransfer.open(codec.encode(envelope), sealed.key, "aad"))
        // 13 bytes hold only the version byte and the 12 that follow it, with nothing after them.
        assertNull(DefaultPairingKeyTransfer.open(codec.encode(ByteArray(13) { 1 }), sealed.key, "aad"))
        assertNull(DefaultPairingKeyTransfer.open("***", sealed.key, "aad"))
    }
}
