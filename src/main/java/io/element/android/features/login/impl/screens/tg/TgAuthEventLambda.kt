/*
 * Maps an integer to one TgAuthEvent and sends it through the state's eventSink. Variants 3, 4 and
 * 5 serve the QR, register and resend taps of the column content, and any number above 5 or below
 * 0 opens the forgot-password flow.
 */
package io.element.android.features.login.impl.screens.tg

/** Sends the [TgAuthEvent] selected by [variant] to the state's event sink. */
@Suppress("LambdaClass")
internal class TgAuthEventLambda(
    private val state: TgAuthState,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> state.eventSink(TgAuthEvent.Start)
            1 -> state.eventSink(TgAuthEvent.VersionClick)
            2 -> state.eventSink(TgAuthEvent.ClearError)
            3 -> state.eventSink(TgAuthEvent.OpenQrScan)
            4 -> state.eventSink(TgAuthEvent.OpenRegister)
            5 -> state.eventSink(TgAuthEvent.ResendCode)
            else -> state.eventSink(TgAuthEvent.OpenForgot)
        }
    }
}
