/*
 * Wraps a text field's change callback. The typed string is put into the TgAuthEvent chosen by the
 * variant and sent through the state's eventSink. The column content uses 0 for the forgot-login
 * field and 5 for the code entry.
 */
package io.element.android.features.login.impl.screens.tg

/** Forwards a text field change as the [TgAuthEvent] selected by [variant]. */
@Suppress("LambdaClass")
internal class TgAuthFieldLambda(
    private val state: TgAuthState,
    private val variant: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (variant) {
            0 -> state.eventSink(TgAuthEvent.SetForgotLogin(value))
            1 -> state.eventSink(TgAuthEvent.SetRegisterUsername(value))
            2 -> state.eventSink(TgAuthEvent.SetRegisterEmail(value))
            3 -> state.eventSink(TgAuthEvent.SetRegisterPassword(value))
            4 -> state.eventSink(TgAuthEvent.SetRegisterPasswordRepeat(value))
            5 -> state.eventSink(TgAuthEvent.SetCode(value))
            6 -> state.eventSink(TgAuthEvent.SetNewPassword(value))
            7 -> state.eventSink(TgAuthEvent.SetNewPasswordRepeat(value))
            // Any variant outside 0 to 8, including 9 or a negative number, falls through to
            // SetPassword.
            8 -> state.eventSink(TgAuthEvent.SetLogin(value))
            else -> state.eventSink(TgAuthEvent.SetPassword(value))
        }
    }
}
