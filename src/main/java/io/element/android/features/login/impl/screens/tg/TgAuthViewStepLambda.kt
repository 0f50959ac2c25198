package io.element.android.features.login.impl.screens.tg

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restarts one of the step composables when its scope is recomposed.
 * [kind]: 0 scan QR, 1 new password, 2 forgot, 3 login, otherwise register.
 */
class TgAuthViewStepLambda(
    private val state: TgAuthState,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Passing 1 makes the step recompose instead of skipping; the incoming changed value
            // is not used.
            0 -> ScanQrStep(state, composer, updateChangedFlags(1))
            1 -> NewPasswordStep(state, composer, updateChangedFlags(1))
            2 -> ForgotStep(state, composer, updateChangedFlags(1))
            3 -> LoginStep(state, composer, updateChangedFlags(1))
            else -> RegisterStep(state, composer, updateChangedFlags(1))
        }
    }
}
