package io.element.android.libraries.musicplayer.impl

/**
 * Audio focus state of the music player: whether playback paused by a focus loss comes back when
 * focus returns. A play, pause or stop from the user clears it.
 */
class MusicFocusArbiter {
    var resumeOnFocusGain: Boolean = false
}
