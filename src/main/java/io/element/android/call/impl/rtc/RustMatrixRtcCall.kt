package io.element.android.call.impl.rtc

import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The RTC core's call (org.gallarel.rtc), with the members the call screen sets: the tiles it
 * draws, the window it details, and the microphone capture's test tone. The native core can't be
 * had here, so nothing makes one and the controller's [io.element.android.call.impl.DefaultElementCallController.call]
 * stays null.
 */
class RustMatrixRtcCall {
    val composedTiles = MutableStateFlow<List<String>>(emptyList())
    val _isAudioTestToneEnabled = MutableStateFlow(false)
    val audioCapture = AudioCapture()
    var detailWindow: MatrixRtcDetailWindow = MatrixRtcDetailWindow.FALLBACK
        private set

    fun setDetailWindow(window: MatrixRtcDetailWindow) {
        detailWindow = window
    }

    /** The microphone capture: [testTone] replaces the microphone by a tone. */
    class AudioCapture {
        val testTone = AtomicBoolean(false)
    }
}
