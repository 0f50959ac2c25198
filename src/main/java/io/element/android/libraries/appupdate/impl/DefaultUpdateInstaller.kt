package io.element.android.libraries.appupdate.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

/** Installs app updates (MatrixSessionCache.MetroFactory id 16). */
class DefaultUpdateInstaller(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
)
