package io.element.android.libraries.network.interceptors

import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import okhttp3.Interceptor

class DynamicHttpLoggingInterceptor(
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val loggingInterceptor: Interceptor,
)
