/*
 * Drives verification of this session by an e-mailed code as a Compose state machine. present()
 * keeps the step, the typed code and the verified flag in remembered state, and returns a snapshot
 * with an event sink. RequestEmailCode checks the server's escrow state, then asks the server to
 * mail a code. SubmitEmailCode redeems the code for the recovery key and stores it through the
 * provisioner. Both calls run in a coroutine scope tied to the composition, and each writes the
 * step before and after its suspend call so the view can show progress.
 */
package io.element.android.features.verifysession.impl.outgoing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$NoEmail`
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$RateLimited`
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$Sent`
import io.element.android.libraries.keyescrow.impl.DefaultKeyEscrowService.RedeemCodeResult
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import kotlinx.coroutines.launch

/**
 * Presents the verification of this session. By e-mail: the server mails a code to
 * the account's address, the code gives back the recovery key the server keeps (server recovery),
 * and the session recovers with it, which verifies it.
 */
class OutgoingVerificationPresenter(
    private val provisioner: DefaultRecoveryKeyAutoProvisioner,
) {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory {
            /**
             * Each call asks the provider for an instance and casts it. Anything other than an
             * OutgoingVerificationPresenter throws ClassCastException.
             */
            fun create(): OutgoingVerificationPresenter = delegateFactory() as OutgoingVerificationPresenter
        }
    }

    @Composable
    fun present(): OutgoingVerificationState {
        val scope = rememberCoroutineScope()
        var step by remember { mutableStateOf<EmailVerifyStep>(EmailVerifyStep.Hidden) }
        var code by remember { mutableStateOf("") }
        // The starting value comes from the provisioner when the state is first remembered. After
        // that, only submitCode changes it.
        var isVerified by remember { mutableStateOf(provisioner.isSessionVerified()) }

        suspend fun requestCode() {
            step = EmailVerifyStep.SendingCode
            val remote = provisioner.keyEscrowService.remoteState()
            // Order matters here. A null remote state maps to Network and a missing server key
            // maps to NoServerKey before any code is requested, so no mail is sent when the key
            // could not be recovered.
            step = when {
                remote == null -> EmailVerifyStep.Unavailable(EmailVerifyUnavailable.Network)
                !remote.hasServerKey -> EmailVerifyStep.Unavailable(EmailVerifyUnavailable.NoServerKey)
                else -> when (val result = provisioner.keyEscrowService.requestCode()) {
                    is `RequestCodeResult$Sent` -> EmailVerifyStep.EnterCode(result.maskedEmail, submitting = false, error = null)
                    is `RequestCodeResult$NoEmail` -> EmailVerifyStep.Unavailable(EmailVerifyUnavailable.NoEmail)
                    is `RequestCodeResult$RateLimited` -> EmailVerifyStep.Unavailable(EmailVerifyUnavailable.RateLimited)
                    else -> EmailVerifyStep.Unavailable(EmailVerifyUnavailable.Network)
                }
            }
        }

        suspend fun submitCode(enterCode: EmailVerifyStep.EnterCode) {
            // The typed code is read from state when the redeem runs, not from enterCode.
            // submitting=true disables the field and the button in the view while the call runs.
            step = enterCode.copy(submitting = true, error = null)
            // A valid code only counts as success if storeRecoveredKey also succeeds. For example,
            // a valid code whose key fails to store becomes RecoverFailed.
            val error = when (val result = provisioner.keyEscrowService.redeemCode(code)) {
                is RedeemCodeResult.RecoveryKey -> if (provisioner.storeRecoveredKey(result.recoveryKey).isSuccess) null else EmailVerifyError.RecoverFailed
                is RedeemCodeResult.InvalidCode -> EmailVerifyError.InvalidCode(result.attemptsLeft)
                RedeemCodeResult.Expired -> EmailVerifyError.Expired
                RedeemCodeResult.TooManyAttempts -> EmailVerifyError.TooManyAttempts
                RedeemCodeResult.NetworkError -> EmailVerifyError.Network
            }
            // On success the step goes back to Hidden, but the view draws the verified text
            // instead of any step. On error, the same EnterCode step returns with the error set
            // and submitting cleared.
            isVerified = error == null
            step = if (error == null) EmailVerifyStep.Hidden else enterCode.copy(submitting = false, error = error)
        }

        fun handle(event: OutgoingVerificationEvents) {
            when (event) {
                // A second request while one is sending is dropped. From any other step, including
                // EnterCode, a new code is requested.
                OutgoingVerificationEvents.RequestEmailCode -> if (step !is EmailVerifyStep.SendingCode) scope.launch { requestCode() }
                is OutgoingVerificationEvents.SetEmailCode -> code = event.code
                OutgoingVerificationEvents.SubmitEmailCode -> {
                    // Submitting is only allowed from EnterCode, with no submit in flight and a
                    // non-blank code; for example, "   " is ignored.
                    val enterCode = step as? EmailVerifyStep.EnterCode ?: return
                    if (enterCode.submitting || code.isBlank()) return
                    scope.launch { submitCode(enterCode) }
                }
            }
        }

        return OutgoingVerificationState(
            emailVerifyStep = step,
            code = code,
            isVerified = isVerified,
            eventSink = ::handle,
        )
    }
}
