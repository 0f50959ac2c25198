package io.element.android.libraries.pushproviders.unifiedpush.troubleshoot

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushPushConfigProvider

/**
 * Notification troubleshoot test: checks the UnifiedPush Matrix gateway of the session [sessionId]
 * (the graph passes the id's string).
 */
class UnifiedPushMatrixGatewayTest(
    private val sessionId: String,
    private val pushGatewayApiFactory: DefaultPushGatewayApiFactory,
    private val dispatchers: CoroutineDispatchers,
    private val unifiedPushPushConfigProvider: DefaultUnifiedPushPushConfigProvider,
)
