package io.element.android.libraries.mediaupload.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers

/**
 * Makes thumbnails of media before they are uploaded.
 */
class ThumbnailFactory(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
)
