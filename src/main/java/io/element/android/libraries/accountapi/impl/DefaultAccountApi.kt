package io.element.android.libraries.accountapi.impl

import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.accountapi.api.AccountError
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import kotlinx.coroutines.flow.Flow

/**
 * The account server's calls that need no session: sign-in, registration and a forgotten password,
 * each in two steps (start sends a code by e-mail and gives a ticket; the code then finishes it),
 * and redeeming a sign-in or QR offer code into a session.
 */
class DefaultAccountApi(
    private val http: AccountHttp,
) {
    suspend fun startLogin(login: String, password: String): StartResult =
        http.answer { loginStart(LoginStartRequest(login, password)) }.toStartResult()

    suspend fun startRegister(username: String, email: String): StartResult =
        http.answer { registerStart(RegisterStartRequest(username, email)) }.toStartResult()

    suspend fun startForgot(login: String): StartResult =
        http.answer { forgotStart(ForgotRequest(login)) }.toStartResult()

    /** Sends a new code for any ticket from the starts above; the answer keeps the ticket. */
    suspend fun resendCode(ticket: String): StartResult =
        http.answer { codeResend(ResendRequest(ticket)) }.toStartResult()

    /** The user name registered with [email]. */
    suspend fun resolveLogin(email: String): Result<String> {
        val answer = http.answer { loginResolve(ResolveLoginRequest(email)) }
        val login = answer?.body?.login
        return when {
            answer == null -> Result.failure(AccountFailure(AccountError.Network))
            answer.code == 200 && !login.isNullOrBlank() -> Result.success(login)
            else -> Result.failure(AccountFailure(answer.error()))
        }
    }

    /** A sign-in code from the e-mail, or the code from a QR sign-in offer. */
    suspend fun redeemLogin(code: String, deviceName: String): RedeemLoginResult =
        http.answer { loginRedeem(RedeemLoginRequest(code, deviceName)) }.toRedeemLoginResult()

    /** Creates the account with [password] once [code] matches the registration [ticket]. */
    suspend fun finishRegister(ticket: String, code: String, password: String, deviceName: String): RedeemLoginResult =
        http.answer { registerFinish(RegisterFinishRequest(ticket, code, password, deviceName)) }.toRedeemLoginResult()

    /** Sets [password] once [code] matches the forgotten-password [ticket]. */
    suspend fun resetPassword(ticket: String, code: String, password: String): Result<Unit> =
        http.answer { forgotFinish(PasswordResetRequest(ticket, code, password)) }.toUnitResult()

    /** The account's e-mail address: the current value, then each confirmed change. */
    fun emailChange(): Flow<AccountEmail> = http.email
}
