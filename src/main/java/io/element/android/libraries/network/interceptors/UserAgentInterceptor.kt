package io.element.android.libraries.network.interceptors

import io.element.android.libraries.network.useragent.DefaultUserAgentProvider

class UserAgentInterceptor(
    private val userAgentProvider: DefaultUserAgentProvider,
)
