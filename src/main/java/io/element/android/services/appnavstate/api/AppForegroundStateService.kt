package io.element.android.services.appnavstate.api

import kotlinx.coroutines.flow.StateFlow

/**
 * Tells whether the app is in the foreground.
 */
interface AppForegroundStateService {
    val isInForeground: StateFlow<Boolean>
}
