/*
 * Encrypts a string with AES-GCM under a fresh random 256-bit key and packs nonce and ciphertext
 * into a versioned envelope. seal returns key and envelope as separate unpadded URL-safe Base64
 * strings; the companion's open takes both plus the same AAD and returns the plaintext, or null on
 * any mismatch.
 */
package io.element.android.libraries.keyescrow.impl

import io.element.android.libraries.keyescrow.api.SealedPairingKey
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.text.Charsets

/** Seals and opens a key with AES-GCM for transfer during pairing. */
@OptIn(ExperimentalEncodingApi::class)
class DefaultPairingKeyTransfer(
    private val random: SecureRandom,
) {
    /**
     * A new key and nonce per call means a nonce is never reused under one key; aad is
     * authenticated but not stored, so open must receive it again.
     */
    fun seal(payloadString: String, aad: String): SealedPairingKey {
        val key = ByteArray(KEY_BYTES).also { random.nextBytes(it) }
        val nonce = ByteArray(NONCE_BYTES).also { random.nextBytes(it) }
        val payload = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, nonce))
            updateAAD(aad.toByteArray(Charsets.UTF_8))
            doFinal(payloadString.toByteArray(Charsets.UTF_8))
        }
        // Layout is version byte, 12-byte nonce, then ciphertext with the 16-byte tag appended; a
        // 5-byte payload gives 1 + 12 + 21 = 34 bytes.
        val envelope = byteArrayOf(VERSION).copyOf(1 + NONCE_BYTES + payload.size).also {
            nonce.copyInto(it, 1)
            payload.copyInto(it, 1 + NONCE_BYTES)
        }
        return SealedPairingKey(BASE64.encode(key), BASE64.encode(envelope)).also {
            key.fill(0)
        }
    }

    companion object {
        private const val VERSION: Byte = 1
        private const val KEY_BYTES = 32
        private const val NONCE_BYTES = 12
        private const val TAG_BITS = 128

        private val BASE64 = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT)

        /** Opens an envelope sealed by [seal], or returns null if it is forged, malformed or unsupported. */
        fun open(envelopeBase64: String, keyBase64: String, aad: String): String? =
            try {
                val key = BASE64.decode(keyBase64)
                val envelope = BASE64.decode(envelopeBase64)
                // Cheap format checks run before any cipher work; a ciphertext shorter than the
                // tag still fails in doFinal.
                if (key.size != KEY_BYTES || envelope.size <= 1 + NONCE_BYTES || envelope[0] != VERSION) {
                    null
                } else {
                    Cipher.getInstance("AES/GCM/NoPadding").run {
                        init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, envelope, 1, NONCE_BYTES))
                        updateAAD(aad.toByteArray(Charsets.UTF_8))
                        doFinal(envelope, 1 + NONCE_BYTES, envelope.size - 1 - NONCE_BYTES)
                    }.also {
                        key.fill(0)
                    }.toString(Charsets.UTF_8)
                }
            } catch (e: GeneralSecurityException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
