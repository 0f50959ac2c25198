package io.element.android.features.migration.impl

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/**
 * Keeps the migration state in a preferences data store.
 */
class DefaultMigrationStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
