package io.element.android.libraries.matrixmedia.impl

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Makes the image loaders the holder keeps, over the context and the app's OkHttp client. The
 * graph builds it (ImageCompressor.MetroFactory id 1); nothing asks it for a loader yet.
 */
class ImageLoaderFactory(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
)
