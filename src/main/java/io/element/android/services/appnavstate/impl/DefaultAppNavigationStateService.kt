/*
 * Keeps the foreground state service and a coroutine scope as private properties; it declares
 * nothing else.
 */
package io.element.android.services.appnavstate.impl

import io.element.android.services.appnavstate.api.AppForegroundStateService
import kotlinx.coroutines.CoroutineScope

class DefaultAppNavigationStateService(
    private val appForegroundStateService: AppForegroundStateService,
    private val coroutineScope: CoroutineScope,
)
