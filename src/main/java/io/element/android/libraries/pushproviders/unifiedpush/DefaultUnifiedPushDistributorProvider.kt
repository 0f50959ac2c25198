package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context

/**
 * Gives the UnifiedPush distributors installed on the device.
 */
class DefaultUnifiedPushDistributorProvider(
    private val context: Context,
)
