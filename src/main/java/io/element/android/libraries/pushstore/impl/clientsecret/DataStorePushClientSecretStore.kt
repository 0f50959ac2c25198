package io.element.android.libraries.pushstore.impl.clientsecret

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/**
 * Keeps the push client secrets in a preferences data store.
 */
class DataStorePushClientSecretStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
