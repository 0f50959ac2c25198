package io.element.android.services.apperror.impl

import io.element.android.services.apperror.api.AppErrorState
import io.element.android.services.apperror.api.AppErrorStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current app-wide error; there is none until one is shown.
 */
class DefaultAppErrorStateService(
    private val stringProvider: AndroidStringProvider,
) : AppErrorStateService {
    override val appErrorStateFlow: StateFlow<AppErrorState> = MutableStateFlow(AppErrorState.NoError)
}
