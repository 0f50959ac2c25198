package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the UnifiedPush distributor and endpoints in the app's shared preferences.
 */
class SharedPreferencesUnifiedPushStore(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
)
