package io.element.android.features.cachecleaner.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Cleans the app's cache directory; built by the app graph. */
class DefaultCacheCleaner(
    private val scope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    private val cacheDir: File,
)
