package io.element.android.libraries.musicplayer.impl.ui

/**
 * Fixed to one track and one action. Each call sends exactly one event to the sheet's event sink.
 */
internal class TrackActionCallback(
    private val state: MusicSheetState,
    private val track: MusicSheetTrack,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        // 0 plays the track, any other value removes it from the profile
        when (action) {
            0 -> state.eventSink(MusicSheetEvent.Play(track.id))
            else -> state.eventSink(MusicSheetEvent.RemoveFromProfile(track.id))
        }
    }
}
