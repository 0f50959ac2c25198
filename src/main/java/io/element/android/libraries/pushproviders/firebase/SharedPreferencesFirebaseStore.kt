package io.element.android.libraries.pushproviders.firebase

import android.content.SharedPreferences

/**
 * Keeps the Firebase push state in the app's shared preferences.
 */
class SharedPreferencesFirebaseStore(
    private val sharedPreferences: SharedPreferences,
)
