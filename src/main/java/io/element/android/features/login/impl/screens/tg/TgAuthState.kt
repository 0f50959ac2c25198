package io.element.android.features.login.impl.screens.tg

/** The steps of the auth screen; [TgAuthView] shows one at a time. */
enum class TgAuthStep {
    Welcome,
    Login,
    Register,
    Forgot,
    Code,
    NewPassword,
    ScanQr,
}

/** An error shown on the auth screen; [kind] decides under which field (if any) it appears. */
data class TgAuthError(
    val kind: Kind,
) {
    enum class Kind {
        InvalidUsername,
        UsernameTaken,
        InvalidEmail,
        EmailTaken,
        WeakPassword,
        PasswordsDiffer,
        WrongCredentials,
        InvalidCode,
        /** The picked image holds no QR sign-in code. */
        InvalidQr,
        Network,
        Unknown,
    }
}

/** Error kinds shown under the username field of the register step. */
val USERNAME_ERRORS = arrayOf(TgAuthError.Kind.InvalidUsername, TgAuthError.Kind.UsernameTaken)

/** Error kinds shown under the email field of the register step. */
val EMAIL_ERRORS = arrayOf(TgAuthError.Kind.InvalidEmail, TgAuthError.Kind.EmailTaken)

/** Error kinds shown under the (first) password field. */
val PASSWORD_ERRORS = arrayOf(TgAuthError.Kind.WeakPassword)

/** Every kind some field claims; the others are shown below the form by StepError. */
val FIELD_ERRORS = setOf(*USERNAME_ERRORS, *EMAIL_ERRORS, *PASSWORD_ERRORS, TgAuthError.Kind.PasswordsDiffer)

/** What the user does on the auth screen. */
sealed interface TgAuthEvent {
    data object Start : TgAuthEvent
    data object VersionClick : TgAuthEvent
    data object ClearError : TgAuthEvent
    data object OpenQrScan : TgAuthEvent
    data object OpenRegister : TgAuthEvent
    data object OpenForgot : TgAuthEvent
    data object ResendCode : TgAuthEvent
    data object Back : TgAuthEvent
    data class SetLogin(val value: String) : TgAuthEvent
    data class SetPassword(val value: String) : TgAuthEvent
    data class SetForgotLogin(val value: String) : TgAuthEvent
    data class SetRegisterUsername(val value: String) : TgAuthEvent
    data class SetRegisterEmail(val value: String) : TgAuthEvent
    data class SetRegisterPassword(val value: String) : TgAuthEvent
    data class SetRegisterPasswordRepeat(val value: String) : TgAuthEvent
    data class SetCode(val value: String) : TgAuthEvent
    data class SetNewPassword(val value: String) : TgAuthEvent
    data class SetNewPasswordRepeat(val value: String) : TgAuthEvent
    data object SubmitLogin : TgAuthEvent
    data object SubmitForgot : TgAuthEvent
    data object SubmitRegister : TgAuthEvent
    data object SubmitNewPassword : TgAuthEvent

    /** The text read from a QR code on the ScanQr step; null when the picked image held none. */
    data class QrCodeScanned(val text: String?) : TgAuthEvent
}

/** What the auth screen shows; every user action goes out through [eventSink]. */
data class TgAuthState(
    val step: TgAuthStep,
    val isBusy: Boolean = false,
    val error: TgAuthError? = null,
    val login: String = "",
    val password: String = "",
    val forgotLogin: String = "",
    val registerUsername: String = "",
    val registerEmail: String = "",
    val registerPassword: String = "",
    val registerPasswordRepeat: String = "",
    val newPassword: String = "",
    val newPasswordRepeat: String = "",
    val code: String = "",
    val resendAfterSeconds: Int = 0,
    val codeSentCount: Int = 0,
    val showDeveloperSettings: Boolean = false,
    /** True when a signed-in user adds a second account: the first step can then be left with Back. */
    val isAddingAccount: Boolean = false,
    val eventSink: (TgAuthEvent) -> Unit,
) {
    /** Register needs all four fields filled and no request in flight. */
    val canSubmitRegister: Boolean
        get() = !isBusy && registerUsername.isNotBlank() && registerEmail.isNotBlank() &&
            registerPassword.isNotEmpty() && registerPasswordRepeat.isNotEmpty()

    fun onRegisterUsernameChanged(value: String) = TgAuthFieldLambda(this, 1)(value)
    fun onRegisterEmailChanged(value: String) = TgAuthFieldLambda(this, 2)(value)
    fun onRegisterPasswordChanged(value: String) = TgAuthFieldLambda(this, 3)(value)
    fun onRegisterPasswordRepeatChanged(value: String) = TgAuthFieldLambda(this, 4)(value)
    fun onNewPasswordChanged(value: String) = TgAuthFieldLambda(this, 6)(value)
    fun onNewPasswordRepeatChanged(value: String) = TgAuthFieldLambda(this, 7)(value)
    fun submitRegister() = TgAuthSubmitAction(this, 6)()
    fun submitNewPassword() = TgAuthSubmitAction(this, 4)()
}
