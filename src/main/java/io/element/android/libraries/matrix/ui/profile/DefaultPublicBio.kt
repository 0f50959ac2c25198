package io.element.android.libraries.matrix.ui.profile

import io.element.android.libraries.matrix.api.MatrixClient
import okhttp3.OkHttpClient

/**
 * Reads and writes the public bio for the session's client over the app's OkHttp client
 * (MatrixSessionCache.MetroFactory id 22). The third dependency is built from the graph and the
 * OkHttp provider by a helper whose product class the graph doesn't name.
 */
class DefaultPublicBio(
    private val client: MatrixClient,
    private val okHttpClient: OkHttpClient,
    private val api: Any,
)
