package io.element.android.libraries.network.interceptors

import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Names the app in the User-Agent header of every request the app's OkHttp client sends. */
class UserAgentInterceptor(
    private val userAgentProvider: DefaultUserAgentProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgentProvider.provide())
            .build()
        return chain.proceed(request)
    }
}
