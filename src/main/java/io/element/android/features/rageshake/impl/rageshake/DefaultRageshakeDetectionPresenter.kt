/*
 * Keeps a dialog flag and an enabled flag in composition state. While enabled, it sets the
 * shaker's single callback so that a shake raises the dialog. Events either lower the dialog or
 * turn off the enabled flag.
 */
package io.element.android.features.rageshake.impl.rageshake

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvents
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import io.element.android.libraries.architecture.Presenter

/** The root's rageshake detection: a shake reported by [rageShake] asks the user to report a problem. */
class DefaultRageshakeDetectionPresenter(
    private val rageShake: DefaultRageShake,
) : Presenter<RageshakeDetectionState> {
    @Composable
    override fun present(): RageshakeDetectionState {
        var isEnabled by remember { mutableStateOf(true) }
        var showDialog by remember { mutableStateOf(false) }
        // The effect is keyed on isEnabled. When Disable turns it false, the effect is disposed,
        // which clears onShake, and then reruns without setting the callback again. Shakes stay
        // ignored until this composition restarts with isEnabled true.
        DisposableEffect(isEnabled) {
            if (isEnabled) rageShake.onShake = { showDialog = true }
            onDispose { rageShake.onShake = null }
        }
        return RageshakeDetectionState(
            showDialog = showDialog,
            eventSink = { event ->
                when (event) {
                    RageshakeDetectionEvents.Dismiss -> showDialog = false
                    RageshakeDetectionEvents.Disable -> {
                        showDialog = false
                        isEnabled = false
                    }
                }
            },
        )
    }
}
