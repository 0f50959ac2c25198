package io.element.android.features.gifs.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import okhttp3.OkHttpClient
import java.io.File

/** Sends picked GIFs; built by CommandParser.MetroFactory (id 2) with the app's HTTP client and cache directory. */
class GifSender(
    private val okHttpClient: OkHttpClient,
    private val dispatchers: CoroutineDispatchers,
    private val cacheDirectory: File,
)
