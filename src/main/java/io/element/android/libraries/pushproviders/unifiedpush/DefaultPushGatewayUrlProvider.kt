package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.features.enterprise.impl.DefaultEnterpriseService

/** The gateway URL resolver's source of the default gateway, built over the [enterpriseService]. */
class DefaultPushGatewayUrlProvider(
    private val enterpriseService: DefaultEnterpriseService,
)
