package io.element.android.libraries.network.interceptors

class DynamicHttpLoggingInterceptor
