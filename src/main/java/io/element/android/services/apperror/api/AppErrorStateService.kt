package io.element.android.services.apperror.api

import kotlinx.coroutines.flow.StateFlow

/** Holds the current app-wide error; RootPresenter reads it as `appErrorStateService`. */
interface AppErrorStateService {
    val appErrorStateFlow: StateFlow<AppErrorState>
}
