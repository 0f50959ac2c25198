package io.element.android.libraries.musicplayer.impl

import io.element.android.libraries.musicplayer.api.MusicNavigation

/**
 * A music screen that [DefaultMusicNavigation] asks the app to show.
 */
sealed interface MusicScreen {
    /** The chat holding a track's message ("Show in chat"). */
    data class Chat(val request: MusicNavigation.Request) : MusicScreen
}
