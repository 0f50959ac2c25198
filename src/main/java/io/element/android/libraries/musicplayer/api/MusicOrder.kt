package io.element.android.libraries.musicplayer.api

/**
 * Play order of a queue: as listed, from the last track back to the first, or shuffled.
 */
enum class MusicOrder { Default, Reversed, Shuffle }
