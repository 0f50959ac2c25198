package io.element.android.libraries.accountapi.api

/**
 * Why a call to the account server failed. Network stands for no answer at all; the others come
 * from the error code in the server's answer, and Server stands for any answer not known here.
 */
sealed interface AccountError {
    data object Network : AccountError

    /** Sign-in: no account with that login, or a wrong password. */
    data object InvalidCredentials : AccountError

    /** Registration: the user name belongs to another account. */
    data object UsernameTaken : AccountError

    /** Registration: the e-mail address belongs to another account. */
    data object EmailTaken : AccountError

    data object InvalidEmail : AccountError

    /** Forgotten password or login look-up: no account has that login or address. */
    data object UnknownLogin : AccountError

    /** The code doesn't match the pending request. */
    data object InvalidCode : AccountError

    /** The code was right but is no longer valid; a new one must be sent. */
    data object CodeExpired : AccountError

    /** The ticket names no pending request (finished, or never issued). */
    data object UnknownTicket : AccountError

    /** A new code may be sent only after [retryAfterSeconds]. */
    data class WaitRequired(val retryAfterSeconds: Int) : AccountError

    data class Server(val status: Int, val errcode: String?) : AccountError
}
