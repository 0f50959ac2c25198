package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

/** The UnifiedPush receiver's handler of a removed gateway. */
class RemovedGatewayHandler(
    private val unregisterUnifiedPushUseCase: DefaultUnregisterUnifiedPushUseCase,
    private val pushClientSecret: DefaultPushClientSecret,
    private val matrixClientProvider: MatrixClientProvider,
    private val pushService: DefaultPushService,
    private val removedGatewayThrottler: UnifiedPushRemovedGatewayThrottler,
)
