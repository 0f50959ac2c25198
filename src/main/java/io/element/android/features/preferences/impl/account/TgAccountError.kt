package io.element.android.features.preferences.impl.account

/** An error of the account e-mail or password screen: its [kind] and, where the server gave one, a [detail]. */
data class TgAccountError(val kind: Kind, val detail: String?) {
    enum class Kind {
        EmailInvalid,
        EmailAlreadyPending,
        EmailWaitRequired,
        EmailNoLongerPending,
        SendFailed,
        CodeInvalid,
        VerifyFailed,
        PasswordTooShort,
        PasswordTooLong,
        PasswordWeak,
        PasswordsDiffer,
    }
}
