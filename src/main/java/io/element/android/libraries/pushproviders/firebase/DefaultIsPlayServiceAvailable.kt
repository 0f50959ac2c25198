package io.element.android.libraries.pushproviders.firebase

import android.content.Context

/**
 * Tells whether Google Play services are available on the device, for the Firebase push provider.
 */
class DefaultIsPlayServiceAvailable(
    private val context: Context,
)
