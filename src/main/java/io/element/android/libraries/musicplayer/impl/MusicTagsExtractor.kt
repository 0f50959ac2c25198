package io.element.android.libraries.musicplayer.impl

import android.content.Context

/**
 * Reads the tags and artwork of music files for [MusicTrackResolver].
 */
class MusicTagsExtractor(
    private val context: Context,
)
