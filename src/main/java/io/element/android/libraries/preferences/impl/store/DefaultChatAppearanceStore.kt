package io.element.android.libraries.preferences.impl.store

class DefaultChatAppearanceStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
