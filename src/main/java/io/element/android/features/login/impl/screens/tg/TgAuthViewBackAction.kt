/*
 * Forces focus off any field, then closes the flow through the callback on the first step, or
 * sends a Back event on later steps.
 */
package io.element.android.features.login.impl.screens.tg

import androidx.compose.ui.focus.FocusManager

class TgAuthViewBackAction(
    private val focusManager: FocusManager,
    private val isFirstStep: Boolean,
    private val onCloseClick: () -> Unit,
    private val state: TgAuthState,
) : Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus(force = true)
        if (isFirstStep) {
            onCloseClick.invoke()
        } else {
            state.eventSink.invoke(TgAuthEvent.Back)
        }
    }
}
