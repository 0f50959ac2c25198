/*
 * Lists the actions a music sheet can raise as a sealed interface, so an exhaustive when over an
 * event must handle each case.
 */
package io.element.android.libraries.musicplayer.impl.ui

sealed interface MusicSheetEvent {
    data object PlayPause       : MusicSheetEvent
    data object Next            : MusicSheetEvent
    data object Previous        : MusicSheetEvent
    /**
     * Seek is the only event carrying a number, a Long position.
     */
    data class  Seek(val positionMs: Long) : MusicSheetEvent
    data object CycleOrder      : MusicSheetEvent
    data object CycleRepeat     : MusicSheetEvent
    data object CycleSpeed      : MusicSheetEvent
    data object Share           : MusicSheetEvent
    data object SaveToMusic     : MusicSheetEvent
    data object ClearSaveAction : MusicSheetEvent
    data object ToggleProfile   : MusicSheetEvent
    data object ClearProfileAction : MusicSheetEvent
    /**
     * Play and RemoveFromProfile name a track by String id; every other event except Seek carries
     * no data.
     */
    data class  Play(val trackId: String)         : MusicSheetEvent
    data class  RemoveFromProfile(val trackId: String) : MusicSheetEvent
    data object DismissShare    : MusicSheetEvent
}
