/*
 * Events the advanced settings screen sends to AdvancedSettingsPresenter's handler. There is one
 * event per setting, and each carries the new value to apply.
 */
package io.element.android.features.preferences.impl.advanced

import io.element.android.features.preferences.impl.root.ThemeOption
import io.element.android.libraries.matrix.api.media.MediaPreviewValue

/** The advanced settings screen's events. */
sealed interface AdvancedSettingsEvent {
    data class SetDeveloperModeEnabled(val enabled: Boolean) : AdvancedSettingsEvent

    data class SetSharePresenceEnabled(val enabled: Boolean) : AdvancedSettingsEvent

    data class SetTimelineMediaPreviewValue(val value: MediaPreviewValue) : AdvancedSettingsEvent

    data class SetHideInviteAvatars(val value: Boolean) : AdvancedSettingsEvent

    data class SetTheme(val theme: ThemeOption) : AdvancedSettingsEvent

    /**
     * The live-location distance as a whole number; the presenter stores it as given, with no
     * range check.
     */
    data class SetLiveLocationMinimumDistanceUpdate(val distance: Int) : AdvancedSettingsEvent
}
