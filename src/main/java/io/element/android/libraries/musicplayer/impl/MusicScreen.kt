package io.element.android.libraries.musicplayer.impl

/**
 * A music screen that [DefaultMusicNavigation] asks the app to show.
 */
sealed interface MusicScreen
