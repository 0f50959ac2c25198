package io.element.android.libraries.permissions.impl

import android.content.Context

/**
 * Permission actions that need the Android context (such as opening the app's settings).
 */
class AndroidPermissionActions(
    val context: Context,
)
