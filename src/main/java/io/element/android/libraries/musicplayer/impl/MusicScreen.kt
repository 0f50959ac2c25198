package io.element.android.libraries.musicplayer.impl

/** A music screen that [DefaultMusicNavigation] is asked to open. */
interface MusicScreen
