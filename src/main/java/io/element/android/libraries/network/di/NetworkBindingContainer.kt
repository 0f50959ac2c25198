package io.element.android.libraries.network.di

import dev.zacsweers.metro.internal.Factory
import okhttp3.logging.HttpLoggingInterceptor

class NetworkBindingContainer {
    /** OkHttp's logging interceptor, which the graph wraps in the dynamic one that the app preferences switch. */
    object ProvidesHttpLoggingInterceptorMetroFactory : Factory<HttpLoggingInterceptor> {
        override fun invoke() = HttpLoggingInterceptor()
    }
}
