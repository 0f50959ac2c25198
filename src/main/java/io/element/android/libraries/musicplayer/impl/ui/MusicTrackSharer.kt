package io.element.android.libraries.musicplayer.impl.ui

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver

/**
 * The player UI's sharer (built in the first commit as `okhttp3.Dispatcher(context, resolver,
 * dispatchers, policy, 11)`, a library class standing for it). No file holds its members and nothing
 * calls one yet.
 */
class MusicTrackSharer(
    private val context: Context,
    private val resolver: MusicTrackResolver,
    private val dispatchers: CoroutineDispatchers,
    private val copyPolicy: MusicCopyPolicy,
)
