/*
 * Emits music screen requests: events accepts emissions with one buffered slot, and requests
 * exposes them read-only to collectors.
 */
package io.element.android.libraries.musicplayer.impl

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DefaultMusicNavigation {
    val events = MutableSharedFlow<MusicScreen>(extraBufferCapacity = 1)
    val requests: SharedFlow<MusicScreen> = events.asSharedFlow()
}
