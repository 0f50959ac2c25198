package io.element.android.libraries.keyescrow.impl

import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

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
)
