package io.element.android.features.call.impl

import android.content.Context
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import kotlinx.coroutines.CoroutineScope

/**
 * Where other features start a call. [callIntentFactory] is the product of an R8-merged factory
 * (MatrixSessionCache.MetroFactory id 1, over the context and the call controllers) that nothing
 * names.
 */
class DefaultElementCallEntryPoint(
    private val context: Context,
    private val activeCallManager: DefaultActiveCallManager,
    private val callIntentFactory: Any?,
    private val featureFlagService: DefaultFeatureFlagService,
    private val appCoroutineScope: CoroutineScope,
)
