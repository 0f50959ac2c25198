/*
 * Runs the account password change as a three-step exchange with the account server. First a code
 * is requested and mailed, then it is verified against the returned ticket, and finally the ticket
 * and code are sent again with the new password. present() keeps all progress in remembered
 * MutableState holders and passes the holders themselves to the suspend steps, which write into
 * them and so trigger recomposition. savingPassword is the busy flag each step sets at its start
 * and clears at its end. The ticket links the later calls, so verifying and submitting need a
 * successful send first.
 */
package io.element.android.features.preferences.impl.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.accountapi.api.AccountError
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountFailure
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Drives the account password change (TgAccountPasswordNode; built by LogoutPresenter.MetroFactory
 * id 5): a code mailed to the account's address, checked, then the new password typed twice. The
 * events go through [handleTgAccountPasswordEvent], which calls the suspend steps below.
 */
class TgAccountPasswordPresenter(
    matrixClient: MatrixClient,
    private val accountSessionApi: DefaultAccountSessionApi,
    private val accountApi: DefaultAccountApi,
    recoveryKeyAutoProvisioner: DefaultRecoveryKeyAutoProvisioner?,
) : Presenter<TgAccountPasswordState> {
    @Composable
    override fun present(): TgAccountPasswordState {
        val scope = rememberCoroutineScope()
        val step = remember { mutableStateOf(TgAccountPasswordState.Step.Intro) }
        val email = remember { mutableStateOf<AccountEmail?>(null) }
        val savingPassword = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<TgAccountError?>(null) }
        // Holds the ticket of the open change; it is null until a code is sent, and null again
        // after the password is set.
        val ticket = remember { mutableStateOf<String?>(null) }
        val code = remember { mutableStateOf("") }
        // The delay and the send count come from the last successful send and are handed to the
        // code entry.
        val resendAfterSeconds = remember { mutableIntStateOf(0) }
        val passwordCodeSentCount = remember { mutableIntStateOf(0) }
        val newPassword = remember { mutableStateOf("") }
        val repeatedPassword = remember { mutableStateOf("") }

        // Keyed on Unit, the collection starts once when the screen enters composition and stops
        // when it leaves; email stays null until the flow first emits.
        LaunchedEffect(Unit) {
            accountApi.emailChange().collect { email.value = it }
        }

        // The state is rebuilt on every recomposition from the holders' current values, with
        // savingPassword exposed as isBusy.
        return TgAccountPasswordState(
            step = step.value,
            email = email.value,
            isBusy = savingPassword.value,
            code = code.value,
            resendAfterSeconds = resendAfterSeconds.intValue,
            codeSentCount = passwordCodeSentCount.intValue,
            error = error.value,
            password = newPassword.value,
            passwordRepeat = repeatedPassword.value,
            eventSink = { event ->
                handleTgAccountPasswordEvent(
                    savingPassword, scope, this, error, ticket, code, resendAfterSeconds, passwordCodeSentCount,
                    step, newPassword, repeatedPassword, event,
                )
            },
        )
    }

    /** Mails a code for a new change and moves to the Code step. */
    suspend fun sendPasswordCode(
        savingPassword: MutableState<Boolean>,
        error: MutableState<TgAccountError?>,
        ticket: MutableState<String?>,
        code: MutableState<String>,
        resendAfterSeconds: MutableIntState,
        passwordCodeSentCount: MutableIntState,
        step: MutableState<TgAccountPasswordState.Step>,
    ) {
        // Busy is set and any old error cleared before the request; codeSent clears busy whatever
        // the result.
        savingPassword.value = true
        error.value = null
        codeSent(accountSessionApi.requestPasswordChange(), savingPassword, error, ticket, code, resendAfterSeconds, passwordCodeSentCount, step)
    }

    /** Mails a new code for the open change (a new change when there is none yet). */
    suspend fun resendPasswordCode(
        savingPassword: MutableState<Boolean>,
        error: MutableState<TgAccountError?>,
        ticket: MutableState<String?>,
        code: MutableState<String>,
        resendAfterSeconds: MutableIntState,
        passwordCodeSentCount: MutableIntState,
        step: MutableState<TgAccountPasswordState.Step>,
    ) {
        // With no open ticket this returns through sendPasswordCode, so busy and error are set
        // there rather than twice.
        val openTicket = ticket.value
            ?: return sendPasswordCode(savingPassword, error, ticket, code, resendAfterSeconds, passwordCodeSentCount, step)
        savingPassword.value = true
        error.value = null
        codeSent(accountApi.resendCode(openTicket), savingPassword, error, ticket, code, resendAfterSeconds, passwordCodeSentCount, step)
    }

    private fun codeSent(
        result: StartResult,
        savingPassword: MutableState<Boolean>,
        error: MutableState<TgAccountError?>,
        ticket: MutableState<String?>,
        code: MutableState<String>,
        resendAfterSeconds: MutableIntState,
        passwordCodeSentCount: MutableIntState,
        step: MutableState<TgAccountPasswordState.Step>,
    ) {
        // Both a first send and a resend end here. A failure leaves ticket, code and step as they
        // were, so the user stays on the current step with SendFailed shown and no detail.
        when (result) {
            is StartResult.Sent -> {
                // The returned ticket replaces the old one, so the later verify and finish calls
                // use the newest; the field is emptied for the new code.
                ticket.value = result.ticket
                code.value = ""
                resendAfterSeconds.intValue = result.resendAfterSeconds
                // Counts every send, so the countdown restarts even when the delay is the same.
                passwordCodeSentCount.intValue += 1
                step.value = TgAccountPasswordState.Step.Code
            }
            is StartResult.Failure -> error.value = TgAccountError(TgAccountError.Kind.SendFailed, null)
        }
        savingPassword.value = false
    }

    /** Checks [submittedCode]; a right one moves to the NewPassword step, a wrong one is cleared. */
    suspend fun verifyPasswordCode(
        submittedCode: String,
        savingPassword: MutableState<Boolean>,
        error: MutableState<TgAccountError?>,
        ticket: MutableState<String?>,
        step: MutableState<TgAccountPasswordState.Step>,
        code: MutableState<String>,
    ) {
        savingPassword.value = true
        // requireNotNull throws when no ticket is open, so this must follow a successful send. On
        // success code.value is left as it is, because submitPassword sends it again with the
        // ticket.
        accountSessionApi.verifyPasswordChange(requireNotNull(ticket.value), submittedCode)
            .onSuccess { step.value = TgAccountPasswordState.Step.NewPassword }
            .onFailure { throwable ->
                code.value = ""
                error.value = TgAccountError(throwable.codeErrorKind(), null)
            }
        savingPassword.value = false
    }

    /** Sets the new password; done on success, else the server's error shows. */
    suspend fun submitPassword(
        savingPassword: MutableState<Boolean>,
        error: MutableState<TgAccountError?>,
        ticket: MutableState<String?>,
        code: MutableState<String>,
        newPassword: MutableState<String>,
        repeatedPassword: MutableState<String>,
        step: MutableState<TgAccountPasswordState.Step>,
    ) {
        savingPassword.value = true
        error.value = null
        // The server gets the ticket, the current code.value and the password as typed;
        // repeatedPassword is not sent.
        accountSessionApi.finishPasswordChange(requireNotNull(ticket.value), code.value, newPassword.value)
            .onSuccess {
                // Everything tied to the finished change is cleared, so a later change starts with
                // no ticket and empty fields.
                ticket.value = null
                code.value = ""
                newPassword.value = ""
                repeatedPassword.value = ""
                step.value = TgAccountPasswordState.Step.Done
            }
            .onFailure { throwable ->
                val accountError = (throwable as? AccountFailure)?.error
                // A server error with errcode weak_password becomes PasswordWeak, and every other
                // failure goes through codeErrorKind. On failure the ticket and code are kept, so
                // the password can be submitted again.
                error.value = TgAccountError(
                    if (accountError is AccountError.Server && accountError.errcode == "weak_password") {
                        TgAccountError.Kind.PasswordWeak
                    } else {
                        throwable.codeErrorKind()
                    },
                    null,
                )
            }
        savingPassword.value = false
    }

    /**
     * For example, an AccountFailure whose error is InvalidCode gives CodeInvalid, while any other
     * AccountFailure or any other throwable gives VerifyFailed.
     */
    private fun Throwable.codeErrorKind(): TgAccountError.Kind =
        if ((this as? AccountFailure)?.error == AccountError.InvalidCode) TgAccountError.Kind.CodeInvalid else TgAccountError.Kind.VerifyFailed
}
