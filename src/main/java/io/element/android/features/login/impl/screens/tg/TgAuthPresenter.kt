package io.element.android.features.login.impl.screens.tg

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import io.element.android.libraries.accountapi.api.AccountError
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountFailure
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.keyescrow.impl.DefaultPairingKeyTransfer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Drives the auth screen. Sign-in (login and password), registration (user name, e-mail, password
 * twice) and a forgotten password each start with a request that mails a code; the six-digit code
 * then signs in, creates the account, or leads to the new password. A session from the account
 * server goes to [onSignedIn]; building the Matrix session from it is the caller's job.
 * A QR code read on the ScanQr step ([QrLoginCode]: an offer code from a signed-in device, and
 * maybe the pairing key) is redeemed like a mailed code; the key ciphertext the offer held is opened
 * with the QR's key and given to [onSignedIn] beside the session. A login link opened from outside
 * ([signIn]) is taken as a code scanned on the ScanQr step.
 */
class TgAuthPresenter(
    private val accountApi: DefaultAccountApi,
    /** The session, and the key opened from a QR offer (null for other sign-ins, or when it can't be opened). */
    private val onSignedIn: suspend (RedeemLoginResult.Session, String?) -> Unit,
    private val isAddingAccount: Boolean = false,
    private val deviceName: String = Build.MODEL,
) : Presenter<TgAuthState> {
    private val loginLinks = Channel<QrLoginCode>(Channel.CONFLATED)

    /** Signs in with a login link's [code]; it waits here until the screen is shown. */
    fun signIn(code: QrLoginCode) {
        loginLinks.trySend(code)
    }

    @Composable
    override fun present(): TgAuthState {
        val scope = rememberCoroutineScope()
        var step by rememberSaveable { mutableStateOf(TgAuthStep.Welcome) }
        // The step whose request mailed the current code: Login, Register or Forgot.
        var codeFor by rememberSaveable { mutableStateOf(TgAuthStep.Login) }
        var login by rememberSaveable { mutableStateOf("") }
        var password by rememberSaveable { mutableStateOf("") }
        var forgotLogin by rememberSaveable { mutableStateOf("") }
        var registerUsername by rememberSaveable { mutableStateOf("") }
        var registerEmail by rememberSaveable { mutableStateOf("") }
        var registerPassword by rememberSaveable { mutableStateOf("") }
        var registerPasswordRepeat by rememberSaveable { mutableStateOf("") }
        var newPassword by rememberSaveable { mutableStateOf("") }
        var newPasswordRepeat by rememberSaveable { mutableStateOf("") }
        var code by rememberSaveable { mutableStateOf("") }
        var ticket by rememberSaveable { mutableStateOf<String?>(null) }
        var resendAfterSeconds by rememberSaveable { mutableIntStateOf(0) }
        var codeSentCount by rememberSaveable { mutableIntStateOf(0) }
        var versionClicks by rememberSaveable { mutableIntStateOf(0) }
        var isBusy by remember { mutableStateOf(false) }
        var error by remember { mutableStateOf<TgAuthError?>(null) }

        fun fail(kind: TgAuthError.Kind) {
            error = TgAuthError(kind)
            isBusy = false
        }

        // Any field edit clears the shown error.
        fun edit(set: () -> Unit) {
            set()
            error = null
        }

        // A code was mailed: the typed code is cleared and the view restarts its resend countdown,
        // since codeSentCount changes on every send.
        fun codeSent(sent: StartResult.Sent) {
            ticket = sent.ticket
            code = ""
            resendAfterSeconds = sent.resendAfterSeconds
            codeSentCount += 1
        }

        // Runs a start request; on Sent the Code step opens for [from].
        fun start(from: TgAuthStep, request: suspend () -> StartResult) {
            isBusy = true
            error = null
            scope.launch {
                when (val result = request()) {
                    is StartResult.Sent -> {
                        codeSent(result)
                        codeFor = from
                        step = TgAuthStep.Code
                        isBusy = false
                    }
                    is StartResult.Failure -> fail(result.error.toKind())
                }
            }
        }

        // A session from the server leaves the screen through onSignedIn. With a QR [pairingKey],
        // the offer's key ciphertext is opened with it; the offer sealed it for the user id as aad.
        // A key that doesn't open it still signs in, without the key.
        fun redeem(pairingKey: String? = null, request: suspend () -> RedeemLoginResult) {
            isBusy = true
            error = null
            scope.launch {
                when (val result = request()) {
                    is RedeemLoginResult.Session -> {
                        val key = pairingKey?.let { pairing ->
                            result.keyCiphertext?.let { DefaultPairingKeyTransfer.open(it, pairing, result.userId) }
                        }
                        onSignedIn(result, key)
                        isBusy = false
                    }
                    is RedeemLoginResult.Failure -> {
                        code = ""
                        fail(result.error.toKind())
                    }
                }
            }
        }

        fun submitCode(value: String) {
            when (codeFor) {
                TgAuthStep.Register -> {
                    val registerTicket = ticket ?: return
                    redeem { accountApi.finishRegister(registerTicket, value, registerPassword, deviceName) }
                }
                // The code is checked when the new password is saved.
                TgAuthStep.Forgot -> {
                    newPassword = ""
                    newPasswordRepeat = ""
                    step = TgAuthStep.NewPassword
                }
                else -> redeem { accountApi.redeemLogin(value, deviceName) }
            }
        }

        fun handleEvent(event: TgAuthEvent) {
            when (event) {
                TgAuthEvent.Start -> step = TgAuthStep.Login
                TgAuthEvent.VersionClick -> versionClicks += 1
                TgAuthEvent.ClearError -> error = null
                TgAuthEvent.OpenQrScan -> if (!isBusy) {
                    error = null
                    step = TgAuthStep.ScanQr
                }
                TgAuthEvent.OpenRegister -> if (!isBusy) {
                    error = null
                    step = TgAuthStep.Register
                }
                TgAuthEvent.OpenForgot -> if (!isBusy) {
                    error = null
                    step = TgAuthStep.Forgot
                }
                TgAuthEvent.Back -> {
                    // Ignored while a request runs, so its answer lands on the step that sent it.
                    if (isBusy) return
                    error = null
                    step = when (step) {
                        TgAuthStep.Code -> codeFor
                        TgAuthStep.NewPassword -> TgAuthStep.Code
                        TgAuthStep.Register, TgAuthStep.Forgot, TgAuthStep.ScanQr -> TgAuthStep.Login
                        TgAuthStep.Login, TgAuthStep.Welcome -> TgAuthStep.Welcome
                    }
                }
                is TgAuthEvent.SetLogin -> edit { login = event.value }
                is TgAuthEvent.SetPassword -> edit { password = event.value }
                is TgAuthEvent.SetForgotLogin -> edit { forgotLogin = event.value }
                is TgAuthEvent.SetRegisterUsername -> edit { registerUsername = event.value }
                is TgAuthEvent.SetRegisterEmail -> edit { registerEmail = event.value }
                is TgAuthEvent.SetRegisterPassword -> edit { registerPassword = event.value }
                is TgAuthEvent.SetRegisterPasswordRepeat -> edit { registerPasswordRepeat = event.value }
                is TgAuthEvent.SetNewPassword -> edit { newPassword = event.value }
                is TgAuthEvent.SetNewPasswordRepeat -> edit { newPasswordRepeat = event.value }
                is TgAuthEvent.SetCode -> {
                    if (isBusy) return
                    code = event.value.filter(Char::isDigit).take(CODE_LENGTH)
                    error = null
                    // The sixth digit submits; there is no submit button on the Code step.
                    if (code.length == CODE_LENGTH) submitCode(code)
                }
                is TgAuthEvent.QrCodeScanned -> {
                    if (isBusy) return
                    val qr = event.text?.let(QrLoginCode::parse)
                    if (qr == null) {
                        fail(TgAuthError.Kind.InvalidQr)
                        return
                    }
                    // An unknown, used or expired offer code comes back as a wrong code.
                    redeem(qr.key) { accountApi.redeemLogin(qr.code, deviceName) }
                }
                TgAuthEvent.ResendCode -> {
                    val current = ticket
                    if (isBusy || current == null) return
                    isBusy = true
                    error = null
                    scope.launch {
                        when (val result = accountApi.resendCode(current)) {
                            is StartResult.Sent -> {
                                codeSent(result)
                                isBusy = false
                            }
                            is StartResult.Failure -> {
                                val wait = result.error as? AccountError.WaitRequired
                                if (wait != null) {
                                    // Too early: the countdown restarts with the server's wait.
                                    resendAfterSeconds = wait.retryAfterSeconds
                                    codeSentCount += 1
                                    isBusy = false
                                } else {
                                    fail(result.error.toKind())
                                }
                            }
                        }
                    }
                }
                TgAuthEvent.SubmitLogin -> {
                    if (isBusy || login.isBlank() || password.isEmpty()) return
                    val user = login.trim()
                    val secret = password
                    start(TgAuthStep.Login) { accountApi.startLogin(user, secret) }
                }
                TgAuthEvent.SubmitForgot -> {
                    if (isBusy || forgotLogin.isBlank()) return
                    val user = forgotLogin.trim()
                    start(TgAuthStep.Forgot) { accountApi.startForgot(user) }
                }
                TgAuthEvent.SubmitRegister -> {
                    if (isBusy) return
                    val username = registerUsername.trim()
                    val email = registerEmail.trim()
                    val kind = when {
                        !USERNAME.matches(username) -> TgAuthError.Kind.InvalidUsername
                        !EMAIL.matches(email) -> TgAuthError.Kind.InvalidEmail
                        else -> passwordError(registerPassword, registerPasswordRepeat)
                    }
                    if (kind != null) {
                        fail(kind)
                        return
                    }
                    start(TgAuthStep.Register) { accountApi.startRegister(username, email) }
                }
                TgAuthEvent.SubmitNewPassword -> {
                    val resetTicket = ticket
                    if (isBusy || resetTicket == null) return
                    passwordError(newPassword, newPasswordRepeat)?.let {
                        fail(it)
                        return
                    }
                    val resetCode = code
                    val secret = newPassword
                    isBusy = true
                    error = null
                    scope.launch {
                        accountApi.resetPassword(resetTicket, resetCode, secret).fold(
                            onSuccess = {
                                // Back to sign-in with the login filled in; the new password is
                                // typed again there.
                                ticket = null
                                code = ""
                                newPassword = ""
                                newPasswordRepeat = ""
                                login = forgotLogin.trim()
                                password = ""
                                step = TgAuthStep.Login
                                isBusy = false
                            },
                            onFailure = { throwable ->
                                val accountError = (throwable as? AccountFailure)?.error
                                val kind = accountError.toKind()
                                // A wrong or expired code is typed again on the Code step.
                                if (kind == TgAuthError.Kind.InvalidCode) {
                                    code = ""
                                    step = TgAuthStep.Code
                                }
                                fail(kind)
                            },
                        )
                    }
                }
            }
        }

        LaunchedEffect(Unit) {
            for (link in loginLinks) {
                handleEvent(TgAuthEvent.OpenQrScan)
                handleEvent(TgAuthEvent.QrCodeScanned(link.toText()))
            }
        }

        return TgAuthState(
            step = step,
            isBusy = isBusy,
            error = error,
            login = login,
            password = password,
            forgotLogin = forgotLogin,
            registerUsername = registerUsername,
            registerEmail = registerEmail,
            registerPassword = registerPassword,
            registerPasswordRepeat = registerPasswordRepeat,
            newPassword = newPassword,
            newPasswordRepeat = newPasswordRepeat,
            code = code,
            resendAfterSeconds = resendAfterSeconds,
            codeSentCount = codeSentCount,
            showDeveloperSettings = versionClicks >= DEVELOPER_CLICKS,
            isAddingAccount = isAddingAccount,
            eventSink = ::handleEvent,
        )
    }

    companion object {
        private const val CODE_LENGTH = 6

        /** Taps on the app name on Welcome that unlock the developer settings. */
        private const val DEVELOPER_CLICKS = 7

        /** Letters, digits and underscores, as the username error says. */
        private val USERNAME = Regex("^[A-Za-z0-9_]+$")
        private val EMAIL = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]{2,}$")

        /** 8 to 128 characters, as the weak-password error says; then both fields must match. */
        private fun passwordError(password: String, repeat: String): TgAuthError.Kind? = when {
            password.length !in 8..128 -> TgAuthError.Kind.WeakPassword
            password != repeat -> TgAuthError.Kind.PasswordsDiffer
            else -> null
        }

        private fun AccountError?.toKind(): TgAuthError.Kind = when (this) {
            AccountError.Network -> TgAuthError.Kind.Network
            // An unknown login on the forgot step is shown like a wrong sign-in.
            AccountError.InvalidCredentials, AccountError.UnknownLogin -> TgAuthError.Kind.WrongCredentials
            AccountError.UsernameTaken -> TgAuthError.Kind.UsernameTaken
            AccountError.EmailTaken -> TgAuthError.Kind.EmailTaken
            AccountError.InvalidEmail -> TgAuthError.Kind.InvalidEmail
            AccountError.InvalidCode, AccountError.CodeExpired -> TgAuthError.Kind.InvalidCode
            else -> TgAuthError.Kind.Unknown
        }
    }
}
