package io.element.android.features.gifs.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import okhttp3.OkHttpClient

/**
 * Fetches GIFs.
 */
class GifRepository(
    private val okHttpClient: OkHttpClient,
    private val dispatchers: CoroutineDispatchers,
)
