package io.element.android.libraries.push.impl.pushgateway

import io.element.android.libraries.network.RetrofitFactory

/** Built by the graph with [classId] 1 over the app's [retrofitFactory]. */
class DefaultPushGatewayApiFactory(
    private val retrofitFactory: RetrofitFactory,
    private val classId: Int,
)
