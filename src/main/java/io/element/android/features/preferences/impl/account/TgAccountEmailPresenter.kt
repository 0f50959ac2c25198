/*
 * Runs the change-email flow as a Compose presenter: the user enters an address, the server sends
 * a code, and a verified code replaces the shown email. Each value is a remembered state variable,
 * and every recomposition copies them into a new TgAccountEmailState whose eventSink is
 * handleEvent, which mutates those variables. Server calls run in coroutines from
 * rememberCoroutineScope, with isBusy set while a request runs and cleared on success or through
 * fail. Verification needs the ticket stored by an earlier successful request, and a null step
 * means no change is in progress.
 */
package io.element.android.features.preferences.impl.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.architecture.Presenter
import kotlinx.coroutines.launch

class TgAccountEmailPresenter(
    private val accountSessionApi: DefaultAccountSessionApi,
    private val accountApi: DefaultAccountApi,
) : Presenter<TgAccountEmailState> {
    @Composable
    override fun present(): TgAccountEmailState {
        val scope = rememberCoroutineScope()
        // step moves from null to Code after a successful request, from Code to Enter on Back, and
        // back to null after a successful verification.
        var step by rememberSaveable { mutableStateOf<TgAccountEmailState.Step?>(null) }
        // currentEmail, isBusy and error use plain remember, so they reset when saved state is
        // restored. The typed email, code, ticket and countdown use rememberSaveable and survive.
        var currentEmail by remember { mutableStateOf<AccountEmail?>(null) }
        var email by rememberSaveable { mutableStateOf("") }
        var code by rememberSaveable { mutableStateOf("") }
        var ticket by rememberSaveable { mutableStateOf<String?>(null) }
        var resendAfterSeconds by rememberSaveable { mutableIntStateOf(0) }
        var codeSentCount by rememberSaveable { mutableIntStateOf(0) }
        var isBusy by remember { mutableStateOf(false) }
        var error by remember { mutableStateOf<TgAccountError?>(null) }

        // With the Unit key the collector starts once when the presenter enters composition and
        // lives as long as it stays there. Each emission overwrites currentEmail, which a
        // successful verification also sets directly.
        LaunchedEffect(Unit) {
            accountApi.emailChange().collect {
                currentEmail = it
            }
        }

        // This is the common exit for every failure path. It records the error and releases the
        // busy flag so the user can retry.
        fun fail(kind: TgAccountError.Kind, detail: String? = null) {
            error = TgAccountError(kind, detail)
            isBusy = false
        }

        // Resets the typed code and restarts the resend countdown after a code was sent.
        fun codeSent(resendAfter: Int) {
            code = ""
            resendAfterSeconds = resendAfter
            // The counter grows on each successful send or resend, so two sends with the same
            // resendAfter value still give different state.
            codeSentCount += 1
        }

        fun handleEvent(event: TgAccountEmailEvent) {
            when (event) {
                is `TgAccountEmailEvent$SetEmail` -> {
                    email = event.value
                    error = null
                }
                `TgAccountEmailEvent$Submit`.INSTANCE -> {
                    if (isBusy) return
                    if (!EMAIL.matches(email.trim())) {
                        fail(TgAccountError.Kind.EmailInvalid)
                        return
                    }
                    scope.launch {
                        isBusy = true
                        error = null
                        // On success the returned ticket replaces any earlier one, the code and
                        // countdown reset, and the step becomes Code.
                        accountSessionApi.requestEmailChange(email.trim())
                            .fold(
                                onSuccess = { sent ->
                                    ticket = sent.ticket
                                    codeSent(sent.resendAfterSeconds)
                                    step = TgAccountEmailState.Step.Code
                                    isBusy = false
                                },
                                onFailure = { throwable ->
                                    fail(
                                        when (throwable) {
                                            // Fixed errors are matched by equality and
                                            // WaitRequired by type. Anything else, including
                                            // unrelated exceptions, becomes SendFailed.
                                            AccountSessionApi.EmailChangeError.InvalidEmail -> TgAccountError.Kind.EmailInvalid
                                            AccountSessionApi.EmailChangeError.AlreadyPending -> TgAccountError.Kind.EmailAlreadyPending
                                            is AccountSessionApi.EmailChangeError.WaitRequired -> TgAccountError.Kind.EmailWaitRequired
                                            else -> TgAccountError.Kind.SendFailed
                                        }
                                    )
                                },
                            )
                    }
                }
                is `TgAccountEmailEvent$SetCode` -> {
                    if (isBusy) return
                    // Keep only digits and cap at six.
                    code = event.value.filter { ch -> ch.isDigit() }.take(6)
                    error = null
                    // As in the password flow, the sixth digit triggers verification and the
                    // captured code is what gets submitted.
                    if (code.length == 6) {
                        val submittedCode = code
                        scope.launch {
                            isBusy = true
                            // requireNotNull throws if no request has yet stored a ticket. On
                            // success, clearing ticket, code and step ends the flow.
                            accountSessionApi.verifyEmailChange(requireNotNull(ticket), submittedCode)
                                .fold(
                                    onSuccess = { updatedEmail ->
                                        ticket = null
                                        code = ""
                                        step = null
                                        currentEmail = updatedEmail
                                        isBusy = false
                                    },
                                    onFailure = { throwable ->
                                        // Keep the ticket and clear only the invalid code.
                                        code = ""
                                        fail(
                                            when (throwable) {
                                                // InvalidCode leaves the ticket in place for another
                                                // try, and NoPendingChange signals that the server
                                                // no longer holds the request.
                                                AccountSessionApi.EmailChangeError.InvalidCode -> TgAccountError.Kind.CodeInvalid
                                                AccountSessionApi.EmailChangeError.NoPendingChange -> TgAccountError.Kind.EmailNoLongerPending
                                                else -> TgAccountError.Kind.VerifyFailed
                                            }
                                        )
                                    },
                                )
                        }
                    }
                }
                // A resend asks again for the current contents of the email field and keeps the
                // step unchanged. Every failure here becomes SendFailed, whatever its cause.
                `TgAccountEmailEvent$ResendCode`.INSTANCE -> {
                    if (isBusy) return
                    scope.launch {
                        isBusy = true
                        error = null
                        accountSessionApi.requestEmailChange(email.trim())
                            .fold(
                                onSuccess = { sent ->
                                    ticket = sent.ticket
                                    codeSent(sent.resendAfterSeconds)
                                    isBusy = false
                                },
                                onFailure = { fail(TgAccountError.Kind.SendFailed) },
                            )
                    }
                }
                `TgAccountEmailEvent$Back`.INSTANCE -> {
                    // Back works only from Code, sending the user to Enter. Otherwise, or while
                    // busy, it does nothing.
                    if (isBusy || step != TgAccountEmailState.Step.Code) return
                    error = null
                    step = TgAccountEmailState.Step.Enter
                }
            }
        }

        // A fresh snapshot is built on every recomposition, and eventSink refers to this
        // composition's handleEvent.
        return TgAccountEmailState(
            step = step,
            currentEmail = currentEmail,
            email = email,
            code = code,
            resendAfterSeconds = resendAfterSeconds,
            codeSentCount = codeSentCount,
            isBusy = isBusy,
            error = error,
            eventSink = ::handleEvent,
        )
    }

    companion object {
        @JvmField val EMAIL = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]{2,}$")
    }
}
