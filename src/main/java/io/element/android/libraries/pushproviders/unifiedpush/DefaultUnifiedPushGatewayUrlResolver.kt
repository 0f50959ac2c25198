package io.element.android.libraries.pushproviders.unifiedpush

/** Resolves the push gateway URL of the UnifiedPush receiver, from its store and [defaultPushGatewayUrlProvider]. */
class DefaultUnifiedPushGatewayUrlResolver(
    private val unifiedPushStore: SharedPreferencesUnifiedPushStore,
    private val defaultPushGatewayUrlProvider: DefaultPushGatewayUrlProvider,
)
