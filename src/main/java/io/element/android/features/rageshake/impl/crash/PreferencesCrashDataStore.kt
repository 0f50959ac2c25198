package io.element.android.features.rageshake.impl.crash

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

class PreferencesCrashDataStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
