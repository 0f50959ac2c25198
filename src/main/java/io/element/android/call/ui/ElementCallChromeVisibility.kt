package io.element.android.call.ui

import androidx.compose.runtime.MutableState

/** A first tap waits this long for a second one before it counts as a single tap. */
const val DOUBLE_TAP_WINDOW_MS = 200L

/** After a scroll stops, the chrome it hid comes back after this long. */
const val SCROLL_RETURN_DELAY_MS = 2000L

/**
 * Whether the stage's chrome is shown; [hiddenBy] says what hid it, null while it shows.
 */
data class ElementCallChromeVisibility(
    val hiddenBy: Reason? = null,
) {
    val isVisible: Boolean get() = hiddenBy == null

    /** What hid the chrome. */
    enum class Reason { TAP, SCROLL }

    /** What the stage tells its chrome. */
    sealed interface Event {
        data object Tap : Event
        data object ScrollIdleElapsed : Event
        data class StageAppeared(val isLandscape: Boolean) : Event
        data class Rotated(val isLandscape: Boolean) : Event
        data class UserScrolled(val towardEnd: Boolean) : Event
        data class FullscreenEnded(val isStageLandscape: Boolean) : Event
        data class ScreenReader(val isRunning: Boolean) : Event
    }
}

/**
 * The chrome's answer to [event]: a tap shows or hides it, a scroll toward the end hides it until
 * the scroll is idle, and a screen reader keeps it shown; the stage appearing, turning or leaving
 * fullscreen shows it.
 */
fun applyStageChrome(stageChrome: MutableState<ElementCallChromeVisibility>, event: ElementCallChromeVisibility.Event) {
    val current = stageChrome.value
    stageChrome.value = when (event) {
        ElementCallChromeVisibility.Event.Tap ->
            if (current.isVisible) ElementCallChromeVisibility(ElementCallChromeVisibility.Reason.TAP) else ElementCallChromeVisibility()
        is ElementCallChromeVisibility.Event.UserScrolled ->
            if (event.towardEnd) ElementCallChromeVisibility(ElementCallChromeVisibility.Reason.SCROLL) else ElementCallChromeVisibility()
        ElementCallChromeVisibility.Event.ScrollIdleElapsed,
        is ElementCallChromeVisibility.Event.StageAppeared,
        is ElementCallChromeVisibility.Event.Rotated,
        is ElementCallChromeVisibility.Event.FullscreenEnded,
        is ElementCallChromeVisibility.Event.ScreenReader -> ElementCallChromeVisibility()
    }
}

/** A single tap on the stage: the chrome shows or hides. */
fun MutableState<ElementCallChromeVisibility>.blink() = applyStageChrome(this, ElementCallChromeVisibility.Event.Tap)
