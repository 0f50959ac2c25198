package io.element.android.libraries.preferences.impl.store

import io.element.android.libraries.core.meta.BuildMeta

class DefaultAppPreferencesStore(
    private val buildMeta: BuildMeta,
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
