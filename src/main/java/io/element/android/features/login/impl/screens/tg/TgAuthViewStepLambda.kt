package io.element.android.features.login.impl.screens.tg

import androidx.compose.runtime.Composable

/**
 * Shows one of the step composables.
 * [kind]: 0 scan QR, 1 new password, 2 forgot, 3 login, otherwise register.
 */
class TgAuthViewStepLambda(
    private val state: TgAuthState,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ScanQrStep(state)
            1 -> NewPasswordStep(state)
            2 -> ForgotStep(state)
            3 -> LoginStep(state)
            else -> RegisterStep(state)
        }
    }
}
