package io.element.android.libraries.pushproviders.unifiedpush

import kotlinx.coroutines.CoroutineScope

/**
 * Throttles the handling of a UnifiedPush gateway that was removed, in the app's coroutine scope.
 */
class UnifiedPushRemovedGatewayThrottler(
    private val appCoroutineScope: CoroutineScope,
)
