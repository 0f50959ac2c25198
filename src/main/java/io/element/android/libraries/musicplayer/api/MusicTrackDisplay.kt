package io.element.android.libraries.musicplayer.api

/**
 * The title to show: the file's own tag, else the announced title, else one parsed from the file
 * name.
 */
fun MusicTrack.displayTitle(tags: MusicTrackTags?): String =
    tags?.title ?: title ?: MusicFilenames.parse(filename).title

/**
 * The artist to show: the file's own tag, else the announced artist, else one parsed from the file
 * name, if any.
 */
fun MusicTrack.displayArtist(tags: MusicTrackTags?): String? =
    tags?.artist ?: artist ?: MusicFilenames.parse(filename).artist
