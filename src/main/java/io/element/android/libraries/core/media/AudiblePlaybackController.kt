package io.element.android.libraries.core.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Which player may be heard: one token at a time across the app. A player that starts asks for
 * focus with its token; the others watch [current] and pause when it is not theirs.
 */
object AudiblePlaybackController {
    private val _current = MutableStateFlow<Any?>(null)

    /** The token of the player that may be heard, null when none. */
    val current: StateFlow<Any?> = _current.asStateFlow()

    fun requestFocus(token: Any) {
        _current.value = token
    }

    /** Gives up the focus, if [token] still holds it. */
    fun release(token: Any) {
        _current.compareAndSet(token, null)
    }
}
