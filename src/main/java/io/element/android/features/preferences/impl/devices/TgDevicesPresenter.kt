/*
 * Loads this device's id and the account's device list inside an effect keyed on a counter, then
 * exposes them with an error flag and an event sink. Ending a session launches a call on the
 * composition's scope. On success it bumps the counter, so the effect reruns and the list loads
 * again.
 */
package io.element.android.features.preferences.impl.devices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.launch

/**
 * The devices (sessions) screen's presenter: the account server's list of the account's devices;
 * ending one asks the server and lists them again.
 */
class TgDevicesPresenter(
    private val matrixClient: MatrixClient,
    private val sessionApi: DefaultAccountSessionApi,
    private val sessionStore: DatabaseSessionStore,
) : Presenter<TgDevicesState> {
    @Composable
    override fun present(): TgDevicesState {
        val coroutineScope = rememberCoroutineScope()
        var currentDeviceId by remember { mutableStateOf<String?>(null) }
        var devices by remember { mutableStateOf<List<TgDevice>?>(null) }
        var hasError by remember { mutableStateOf(false) }
        // Incrementing this restarts the LaunchedEffect below; its value has no meaning beyond
        // changing.
        var reload by remember { mutableIntStateOf(0) }
        LaunchedEffect(reload) {
            // Read before the list request, so the current id is set even when the list call
            // fails; it is null if the store has no session for this id.
            currentDeviceId = sessionStore.getSession(matrixClient.sessionId.value)?.deviceId
            sessionApi.devices()
                .onSuccess { list ->
                    devices = list.map { TgDevice(it.deviceId, it.deviceName) }
                    // A successful load clears an earlier error, while a failed one leaves devices
                    // at its last value, which is null before the first success.
                    hasError = false
                }
                .onFailure { hasError = true }
        }

        fun handleEvent(event: TgDevicesEvent) {
            when (event) {
                is TgDevicesEvent.EndSession -> coroutineScope.launch {
                    sessionApi.endSession(event.deviceId)
                        .onSuccess { reload++ }
                        .onFailure { hasError = true }
                }
            }
        }

        return TgDevicesState(
            currentDeviceId = currentDeviceId,
            devices = devices,
            hasError = hasError,
            eventSink = ::handleEvent,
        )
    }
}
