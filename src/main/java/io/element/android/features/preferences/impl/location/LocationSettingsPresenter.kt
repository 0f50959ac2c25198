/*
 * Turns the stored live-location distance into screen state and writes slider changes back to the
 * store on the session scope, so a write outlives the screen.
 */
package io.element.android.features.preferences.impl.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The location settings' presenter: the live location's update distance, kept in the app preferences store. */
class LocationSettingsPresenter(
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val sessionCoroutineScope: CoroutineScope,
) {
    @Composable
    fun present(): LocationSettingsState {
        // Remember keeps one flow across recompositions; until its first value arrives the state
        // is null, so the default distance shows.
        val distance by remember { appPreferencesStore.getLiveLocationDistanceFlow() }.collectAsState(initial = null)
        return LocationSettingsState(
            distanceInBetweenUpdates = distance ?: DEFAULT_DISTANCE,
            eventSink = { event ->
                when (event) {
                    is LocationSettingsEvents.DistanceInBetweenUpdatesChanged -> sessionCoroutineScope.launch {
                        // The state is not changed here; the new distance reaches the screen only
                        // when the store's flow emits it.
                        appPreferencesStore.setLiveLocationDistance(event.distance)
                    }
                }
            },
        )
    }

    private companion object {
        // As the advanced settings' live-location distance starts.
        const val DEFAULT_DISTANCE = 10
    }
}
