package io.element.android.libraries.push.impl.pushgateway

import io.element.android.libraries.network.RetrofitFactory

/**
 * Makes the API of a push gateway, through the shared Retrofit factory.
 */
class DefaultPushGatewayApiFactory(
    private val retrofitFactory: RetrofitFactory,
)
