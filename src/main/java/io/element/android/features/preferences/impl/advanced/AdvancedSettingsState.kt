package io.element.android.features.preferences.impl.advanced

import io.element.android.features.preferences.impl.root.ThemeOption
import io.element.android.libraries.matrix.api.media.MediaPreviewValue

/** What the advanced settings screen shows; its rows send [AdvancedSettingsEvent]s to [eventSink]. */
data class AdvancedSettingsState(
    @JvmField val isDeveloperModeEnabled: Boolean,
    @JvmField val isSharePresenceEnabled: Boolean,
    @JvmField val timelineMediaPreviewValue: MediaPreviewValue,
    @JvmField val hideInviteAvatars: Boolean,
    @JvmField val theme: ThemeOption,
    @JvmField val liveLocationMinimumDistance: Int,
    @JvmField val eventSink: (AdvancedSettingsEvent) -> Unit,
)
