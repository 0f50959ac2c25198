package io.element.android.libraries.musicplayer.api

/**
 * What the playback notification shows for a track started from a timeline.
 */
class MusicTrackNotificationInfo
