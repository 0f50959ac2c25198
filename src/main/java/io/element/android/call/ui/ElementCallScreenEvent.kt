package io.element.android.call.ui

/**
 * Sealed, so a `when` over these events must handle every subtype.
 */
sealed interface ElementCallScreenEvent {
    data class ToggleFullscreen(val tileId: String) : ElementCallScreenEvent
    data class ShowHero(val tileId: String) : ElementCallScreenEvent
}
