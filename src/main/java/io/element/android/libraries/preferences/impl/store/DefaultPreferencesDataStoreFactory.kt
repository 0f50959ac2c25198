package io.element.android.libraries.preferences.impl.store

import android.content.Context

class DefaultPreferencesDataStoreFactory(
    private val context: Context,
)
