/*
 * Holds the push gateway API factory and the coroutine dispatchers the gateway resolver is built
 * over; it declares no methods.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory

class DefaultUnifiedPushGatewayResolver(
    private val pushGatewayApiFactory: DefaultPushGatewayApiFactory,
    private val coroutineDispatchers: CoroutineDispatchers,
)
