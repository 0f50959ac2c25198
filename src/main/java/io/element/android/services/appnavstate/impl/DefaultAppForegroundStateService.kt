/*
 * Mirrors the process lifecycle into a state flow of whether the app is at least started. The flow
 * is seeded from the state at construction, then recomputed on every lifecycle event from the
 * current state rather than from the event itself.
 */
package io.element.android.services.appnavstate.impl

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import io.element.android.services.appnavstate.api.AppForegroundStateService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the app's process is in the foreground (at least started), following the process lifecycle. */
class DefaultAppForegroundStateService(
    private val context: Context,
) : AppForegroundStateService {
    private val lifecycle = ProcessLifecycleOwner.get().lifecycle
    /**
     * Seeded now, so collectors get a correct value before any lifecycle event arrives.
     */
    private val foreground = MutableStateFlow(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))

    override val isInForeground: StateFlow<Boolean> = foreground

    init {
        // ON_STOP leaves CREATED, which is below STARTED, so the flow turns false. ON_START
        // reaches STARTED, so it turns true. addObserver must run on the main thread, and it
        // replays events up to the current state straight away.
        lifecycle.addObserver(LifecycleEventObserver { _, _ -> foreground.value = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) })
    }
}
