// Stand-in for the Matrix SDK's sync service API (org.gallarel.rustcomponents.sdk, the Kotlin
// binding of the native matrix_sdk_ffi): SyncServiceBuilder, SyncService(Interface), its state
// observer and TaskHandle, with only the members the app calls. Starting the service runs one sync
// request against the in-memory stubs.homeserver.Homeserver; a token it doesn't know gives ERROR.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver
import java.util.concurrent.CopyOnWriteArrayList

enum class SyncServiceState { IDLE, RUNNING, TERMINATED, ERROR }

interface SyncServiceStateObserver {
    fun onUpdate(state: SyncServiceState)
}

class TaskHandle internal constructor(private val onCancel: () -> Unit) {
    fun cancel() = onCancel()
}

class SyncServiceBuilder internal constructor(private val accessToken: String) {
    suspend fun finish(): SyncService = SyncService(accessToken)
}

interface SyncServiceInterface {
    suspend fun start()

    suspend fun stop()

    /** Calls [listener] with every state change from now on. */
    fun state(listener: SyncServiceStateObserver): TaskHandle
}

class SyncService internal constructor(private val accessToken: String) : SyncServiceInterface {
    private val observers = CopyOnWriteArrayList<SyncServiceStateObserver>()
    private var current = SyncServiceState.IDLE

    override suspend fun start() {
        update(if (Homeserver.sync(accessToken) != null) SyncServiceState.RUNNING else SyncServiceState.ERROR)
    }

    override suspend fun stop() {
        update(SyncServiceState.TERMINATED)
    }

    override fun state(listener: SyncServiceStateObserver): TaskHandle {
        observers += listener
        return TaskHandle { observers -= listener }
    }

    private fun update(state: SyncServiceState) {
        if (state == current) return
        current = state
        observers.forEach { it.onUpdate(state) }
    }
}
