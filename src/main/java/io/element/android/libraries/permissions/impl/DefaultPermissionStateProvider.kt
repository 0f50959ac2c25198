package io.element.android.libraries.permissions.impl

import android.content.Context

/**
 * Tells the state of the app's runtime permissions, with what the permissions store remembers.
 */
class DefaultPermissionStateProvider(
    private val context: Context,
    private val permissionsStore: DefaultPermissionsStore,
)
