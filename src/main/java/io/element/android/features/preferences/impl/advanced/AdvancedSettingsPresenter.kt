/*
 * Builds an AdvancedSettingsState on each composition from the app preferences store and from
 * state local to the screen, and routes the state's events back to them. Developer mode and the
 * theme are read as flows and written through the session coroutine scope, so a write only shows
 * once the store's flow emits again. The other four settings live in remembered Compose state and
 * change at once. The event handler is rebuilt on each composition and handed out as the state's
 * sink.
 */
package io.element.android.features.preferences.impl.advanced

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.features.preferences.impl.root.ThemeOption
import io.element.android.libraries.matrix.api.media.MediaPreviewValue
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The advanced settings screen's presenter. Developer mode and the theme are kept in the app preferences
 * store; the session preferences and media preview stores have no members yet, so share presence, the
 * media previews, hidden invite avatars and the live-location distance are kept while the screen is shown.
 */
class AdvancedSettingsPresenter(
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val sessionPreferencesStore: Any?,
    private val mediaPreviewConfigStateStore: Any?,
    private val sessionCoroutineScope: CoroutineScope,
    private val featureFlagService: Any?,
    private val matrixClient: Any?,
) {
    @Composable
    fun present(): AdvancedSettingsState {
        // Until the store's flow first emits, developer mode reads as off.
        val isDeveloperModeEnabled by remember { appPreferencesStore.isDeveloperModeEnabledFlow() }.collectAsState(initial = false)
        // A null name, either before the first emission or when none is stored, falls back to the
        // System theme when the state is built.
        val themeName by remember { appPreferencesStore.getThemeFlow() }.collectAsState(initial = null)
        // These four start from fixed defaults (presence on, previews On, avatars shown, distance
        // 10) each time the presenter enters composition, and nothing here persists them.
        var isSharePresenceEnabled by remember { mutableStateOf(true) }
        var timelineMediaPreviewValue by remember { mutableStateOf(MediaPreviewValue.On) }
        var hideInviteAvatars by remember { mutableStateOf(false) }
        var liveLocationMinimumDistance by remember { mutableIntStateOf(10) }

        fun handleEvent(event: AdvancedSettingsEvent) {
            when (event) {
                is AdvancedSettingsEvent.SetDeveloperModeEnabled -> sessionCoroutineScope.launch {
                    appPreferencesStore.setDeveloperModeEnabled(event.enabled)
                }
                is AdvancedSettingsEvent.SetSharePresenceEnabled -> isSharePresenceEnabled = event.enabled
                is AdvancedSettingsEvent.SetTimelineMediaPreviewValue -> timelineMediaPreviewValue = event.value
                is AdvancedSettingsEvent.SetHideInviteAvatars -> hideInviteAvatars = event.value
                is AdvancedSettingsEvent.SetTheme -> sessionCoroutineScope.launch {
                    appPreferencesStore.setTheme(event.theme.name)
                }
                is AdvancedSettingsEvent.SetLiveLocationMinimumDistanceUpdate -> liveLocationMinimumDistance = event.distance
            }
        }

        // The theme is matched by enum name, so a stored "Dark" gives ThemeOption.Dark, and an
        // unknown or missing name gives System.
        return AdvancedSettingsState(
            isDeveloperModeEnabled = isDeveloperModeEnabled,
            isSharePresenceEnabled = isSharePresenceEnabled,
            timelineMediaPreviewValue = timelineMediaPreviewValue,
            hideInviteAvatars = hideInviteAvatars,
            theme = ThemeOption.entries.firstOrNull { it.name == themeName } ?: ThemeOption.System,
            liveLocationMinimumDistance = liveLocationMinimumDistance,
            eventSink = ::handleEvent,
        )
    }
}
