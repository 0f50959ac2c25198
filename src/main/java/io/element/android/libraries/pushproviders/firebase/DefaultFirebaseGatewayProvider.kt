package io.element.android.libraries.pushproviders.firebase

import io.element.android.features.enterprise.impl.DefaultEnterpriseService

/**
 * Gives the push gateway the Firebase provider registers with, from the enterprise service.
 */
class DefaultFirebaseGatewayProvider(
    private val enterpriseService: DefaultEnterpriseService,
)
