/*
 * Holds a preferences data store factory for permission state and declares no methods.
 */
package io.element.android.libraries.permissions.impl

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

class DefaultPermissionsStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
