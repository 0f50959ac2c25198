package io.element.android.libraries.keyescrow.impl

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import java.util.Base64
import kotlinx.coroutines.flow.first

/**
 * Keeps the recovery key on the device, encrypted with a key from the key store; built by the
 * graph from the preferences store factory, the key store repository, the encryption service and
 * the session observer.
 */
class DefaultLocalRecoveryKeyStore(
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
    private val secretKeyRepository: KeyStoreSecretKeyRepository,
    private val encryptionDecryptionService: AESEncryptionDecryptionService,
    private val sessionObserver: DefaultSessionObserver,
) {
    private val store by lazy { preferencesDataStoreFactory.create("recovery_keys") }

    /** The recovery key kept for [sessionKey] (user and device), null when this device has none. */
    suspend fun get(sessionKey: String): String? = store.data.first()[stringPreferencesKey(sessionKey)]?.let { stored ->
        encryptionDecryptionService.decrypt(secretKeyRepository.getOrCreateKey(KEY_ALIAS), Base64.getDecoder().decode(stored)).decodeToString()
    }

    suspend fun set(sessionKey: String, recoveryKey: String) {
        val encrypted = encryptionDecryptionService.encrypt(secretKeyRepository.getOrCreateKey(KEY_ALIAS), recoveryKey.encodeToByteArray())
        store.edit { it[stringPreferencesKey(sessionKey)] = Base64.getEncoder().encodeToString(encrypted) }
    }

    private companion object {
        const val KEY_ALIAS = "recovery_keys"
    }
}
