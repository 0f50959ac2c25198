package io.element.android.libraries.cryptography.impl

import java.security.KeyStore

class KeyStoreSecretKeyRepository(
    private val keyStore: KeyStore,
)
