package io.element.android.libraries.network.interceptors

import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs the app's HTTP traffic through [loggingInterceptor]. The app preferences are meant to switch
 * its level; the store has no such setting yet, so the logging interceptor's own level applies.
 */
class DynamicHttpLoggingInterceptor(
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val loggingInterceptor: Interceptor,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = loggingInterceptor.intercept(chain)
}
