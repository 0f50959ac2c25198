/*
 * Turns a submit gesture into at most one form event on the state's event sink, sent only while
 * the state is not busy and that step's fields are filled.
 */
package io.element.android.features.login.impl.screens.tg

/**
 * Submit action of a step form.
 * [kind]: 0 and 3 login, 1 and 2 forgot, 4 and 5 new password, otherwise register.
 */
class TgAuthSubmitAction(
    private val state: TgAuthState,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // A login of only spaces is rejected, but a password of only spaces is accepted.
            0, 3 -> if (!state.isBusy && state.login.isNotBlank() && state.password.isNotEmpty()) {
                state.eventSink(TgAuthEvent.SubmitLogin)
            }
            1, 2 -> if (!state.isBusy && state.forgotLogin.isNotBlank()) {
                state.eventSink(TgAuthEvent.SubmitForgot)
            }
            4, 5 -> if (!state.isBusy && state.newPassword.isNotEmpty() && state.newPasswordRepeat.isNotEmpty()) {
                state.eventSink(TgAuthEvent.SubmitNewPassword)
            }
            else -> if (state.canSubmitRegister) state.eventSink(TgAuthEvent.SubmitRegister)
        }
    }

}
