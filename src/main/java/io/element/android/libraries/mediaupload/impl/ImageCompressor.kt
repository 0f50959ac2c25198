package io.element.android.libraries.mediaupload.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers

/**
 * Compresses images before they are uploaded.
 */
class ImageCompressor(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
)
