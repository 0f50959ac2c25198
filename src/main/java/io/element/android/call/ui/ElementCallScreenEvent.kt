/*
 * Declares the closed set of events for the call screen, each a data class with a payload or a
 * data object without one. StageChromeEvent and SmallCallEvent extend the root interface, so code
 * taking ElementCallScreenEvent receives their cases too. Because each interface is sealed, an
 * exhaustive when over it must list every case, so adding an event makes each such when handle it.
 */
package io.element.android.call.ui

import androidx.compose.ui.unit.IntSize
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import io.element.android.call.api.rtc.MatrixRtcStreamKind

sealed interface ElementCallScreenEvent {
    data class ToggleFullscreen(val tileId: String) : ElementCallScreenEvent
    data class ShowHero(val tileId: String) : ElementCallScreenEvent
    /**
     * Events without a payload are data objects: one shared instance each, with equality and a
     * readable toString.
     */
    data object HangUp : ElementCallScreenEvent
    data object ToggleCamera : ElementCallScreenEvent
    data object SwitchCamera : ElementCallScreenEvent
    data object ToggleTileStats : ElementCallScreenEvent
    /** The video size the screen wants of [memberId]'s [kind] of stream. */
    data class SetVideoConstraints(val memberId: String, val kind: MatrixRtcStreamKind, val constraints: IntSize) : ElementCallScreenEvent
    /**
     * The ids come as a List, so their order and any duplicates are kept as given.
     */
    data class SetComposedTiles(val tileIds: List<String>) : ElementCallScreenEvent
    data class SetDetailWindow(val window: MatrixRtcDetailWindow) : ElementCallScreenEvent
    data object ExitFullscreen : ElementCallScreenEvent
    data object ToggleScreenShare : ElementCallScreenEvent
    data object ToggleMicrophoneMuted : ElementCallScreenEvent
    data object ToggleAudioTestTone : ElementCallScreenEvent
    data class SelectAudioDevice(val device: CallAudioDevice) : ElementCallScreenEvent
    data object Minimize : ElementCallScreenEvent
    data object ToggleRaisedHand : ElementCallScreenEvent
    data object DismissHandRequestFailure : ElementCallScreenEvent
}

/** The stage's events for its chrome (the controls over the tiles). */
sealed interface StageChromeEvent : ElementCallScreenEvent {
    data object TapStage : StageChromeEvent
    /**
     * Both carry the same orientation flag; as distinct types they let a handler treat the first
     * appearance apart from a later rotation.
     */
    data class StageAppeared(val isLandscape: Boolean) : StageChromeEvent
    data class StageRotated(val isLandscape: Boolean) : StageChromeEvent
    data class UserScrolled(val towardEnd: Boolean) : StageChromeEvent
    data object ScrollIdle : StageChromeEvent
    data class ScreenReaderChanged(val isRunning: Boolean) : StageChromeEvent
}

/** The small call's events. */
sealed interface SmallCallEvent : ElementCallScreenEvent {
    data class MoveOwnTile(val corner: ElementCallOwnTileCorner) : SmallCallEvent
}
