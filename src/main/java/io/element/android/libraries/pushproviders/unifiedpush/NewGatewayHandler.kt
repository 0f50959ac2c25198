package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

/** The UnifiedPush receiver's handler of a new gateway. */
class NewGatewayHandler(
    private val pusherSubscriber: DefaultPusherSubscriber,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val pushClientSecret: DefaultPushClientSecret,
    private val matrixClientProvider: MatrixClientProvider,
)
