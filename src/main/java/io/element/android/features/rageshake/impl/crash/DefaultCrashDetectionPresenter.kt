/*
 * Turns the crash store's flag into crash detection state for the dialog, and writes the user's
 * answer back to the store. The flag is read as a flow, so a reset written by an event flows back
 * and hides the dialog.
 */
package io.element.android.features.rageshake.impl.crash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.element.android.features.rageshake.api.crash.CrashDetectionEvents
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.meta.BuildMeta
import kotlinx.coroutines.launch

/** The root's crash detection: offers a report while the crash store says the app has crashed. */
class DefaultCrashDetectionPresenter(
    private val buildMeta: BuildMeta,
    private val crashDataStore: PreferencesCrashDataStore,
) : Presenter<CrashDetectionState> {
    @Composable
    override fun present(): CrashDetectionState {
        val coroutineScope = rememberCoroutineScope()
        // remember keeps one flow across recompositions. The value is false until the store's
        // first value arrives, so no dialog flashes at start.
        val crashDetected by remember { crashDataStore.appHasCrashed() }.collectAsState(initial = false)
        return CrashDetectionState(
            appName = buildMeta.applicationName,
            crashDetected = crashDetected,
            eventSink = { event ->
                coroutineScope.launch {
                    // Each event's store write runs in a coroutine of this composition's scope,
                    // which is cancelled when the presenter leaves composition.
                    when (event) {
                        CrashDetectionEvents.ResetAppHasCrashed -> crashDataStore.resetAppHasCrashed()
                        CrashDetectionEvents.ResetAllCrashData -> crashDataStore.resetAllCrashData()
                    }
                }
            },
        )
    }
}
