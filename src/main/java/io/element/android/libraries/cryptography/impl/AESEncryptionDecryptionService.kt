package io.element.android.libraries.cryptography.impl

import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** AES-GCM over a key of the key store; an encrypted value is its IV's length, the IV, then the cipher text. */
class AESEncryptionDecryptionService {
    fun encrypt(key: SecretKey, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }
        val cipherText = cipher.doFinal(input)
        return ByteBuffer.allocate(1 + cipher.iv.size + cipherText.size).put(cipher.iv.size.toByte()).put(cipher.iv).put(cipherText).array()
    }

    fun decrypt(key: SecretKey, input: ByteArray): ByteArray {
        val ivSize = input[0].toInt()
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, input, 1, ivSize)) }
        return cipher.doFinal(input, 1 + ivSize, input.size - 1 - ivSize)
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
