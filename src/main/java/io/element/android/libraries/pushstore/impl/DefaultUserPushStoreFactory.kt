package io.element.android.libraries.pushstore.impl

import android.content.Context

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/**
 * Makes the push store of each user, in a preferences data store.
 */
class DefaultUserPushStoreFactory(
    private val context: Context,
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
