package io.element.android.features.messages.impl.messagecomposer

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.element.android.features.messages.impl.MessagesState
import kotlinx.coroutines.CoroutineScope

/**
 * The composer's media panel (emoji, GIFs, stickers) that stands in for the soft keyboard: whether
 * it shows, its tab, and the keyboard height it takes ([keyboardHeightPx], the remembered keyboard
 * height or the caller's default).
 */
class TgMediaPanelController(initialPanelHeight: Int) {
    var isVisible by mutableStateOf(false)
        private set
    var tab by mutableStateOf(TgMediaPanelTab.Emoji)
    var keyboardHeightPx by mutableStateOf(initialPanelHeight)
        private set

    /** A keyboard that doesn't report its height through the IME inset. */
    var isKeyboardForeign by mutableStateOf(false)
        private set
    var isForeignKeyboardClosing by mutableStateOf(false)
        private set
    var isSearchFocused by mutableStateOf(false)

    /** Shows the panel in place of the keyboard, or hides it again. */
    fun toggle(scope: CoroutineScope, view: View, state: MessagesState) {
        if (isVisible) {
            hide()
        } else {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            isVisible = true
        }
    }

    fun hide() {
        isVisible = false
        isSearchFocused = false
    }
}
