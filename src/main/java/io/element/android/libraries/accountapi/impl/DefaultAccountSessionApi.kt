package io.element.android.libraries.accountapi.impl

import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.accountapi.api.AccountError
import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.api.AccountSessionApi.EmailChangeError
import io.element.android.libraries.accountapi.api.StartResult
import kotlinx.coroutines.flow.Flow
import java.io.IOException

/**
 * The account server's calls for one signed-in session, authorised by its access token (asked of
 * [accessToken] on every call, so a refreshed token is used).
 */
class DefaultAccountSessionApi(
    private val http: AccountHttp,
    private val accessToken: suspend () -> String,
) : AccountSessionApi {
    private suspend fun bearer() = "Bearer ${accessToken()}"

    override suspend fun requestEmailChange(email: String): Result<StartResult.Sent> {
        val answer = http.answer { emailStart(bearer(), EmailStartRequest(email)) }
        return when (val result = answer.toStartResult()) {
            is StartResult.Sent -> Result.success(result)
            is StartResult.Failure -> Result.failure(answer?.emailChangeError() ?: AccountFailure(result.error))
        }
    }

    override suspend fun verifyEmailChange(ticket: String, code: String): Result<AccountEmail> {
        val answer = http.answer { emailVerify(bearer(), EmailVerifyRequest(ticket, code)) }
            ?: return Result.failure(AccountFailure(AccountError.Network))
        val email = answer.body.email
        if (answer.code != 200 || email.isNullOrBlank()) {
            return Result.failure(answer.emailChangeError() ?: AccountFailure(answer.error()))
        }
        val address = AccountEmail.Address(email)
        http.email.value = address
        return Result.success(address)
    }

    /** Ends this session on the server (its access token stops working). */
    suspend fun requestSigout(): Result<Unit> =
        http.answer { logout(bearer()) }.toUnitResult()

    /**
     * Posts a QR sign-in offer holding [keyCiphertext] (the sealed pairing key, or null); the
     * answer is the code the new device redeems.
     */
    suspend fun createOffer(keyCiphertext: String?): Result<String> {
        val answer = http.answer { offer(bearer(), OfferRequest(keyCiphertext)) }
            ?: return Result.failure(AccountFailure(AccountError.Network))
        val code = answer.body.code
        return if (answer.code == 200 && !code.isNullOrBlank()) Result.success(code) else Result.failure(AccountFailure(answer.error()))
    }

    /** Whether the offer [code] was redeemed yet: "pending", "redeemed" or "expired". */
    suspend fun offerStatus(code: String): Result<String> {
        val answer = http.answer { offerStatus(bearer(), OfferStatusRequest(code)) }
            ?: return Result.failure(AccountFailure(AccountError.Network))
        val status = answer.body.status
        return if (answer.code == 200 && !status.isNullOrBlank()) Result.success(status) else Result.failure(AccountFailure(answer.error()))
    }

    // --- devices
    /** The account's signed-in devices; no answer at all is a [AccountError.Network] failure. */
    internal suspend fun devices(): Result<List<DeviceJson>> {
        val response = try {
            http.service.devices(bearer())
        } catch (e: IOException) {
            return Result.failure(AccountFailure(AccountError.Network))
        }
        val body = response.body()
        return if (response.code() == 200 && body != null) Result.success(body.devices) else Result.failure(AccountFailure(AccountError.Server(response.code(), null)))
    }

    /** Ends the account's session on the device [deviceId] (its access token stops working). */
    suspend fun endSession(deviceId: String): Result<Unit> =
        http.answer { endSession(bearer(), EndSessionRequest(deviceId)) }.toUnitResult()
    // --- end of devices

    // --- password change
    /** Mails a code to the account's address for a password change; the ticket names the change. */
    suspend fun requestPasswordChange(): StartResult =
        http.answer { passwordStart(bearer()) }.toStartResult()

    /** Whether [code] is the one mailed for the password change [ticket]. */
    suspend fun verifyPasswordChange(ticket: String, code: String): Result<Unit> =
        http.answer { passwordVerify(bearer(), PasswordCodeRequest(ticket, code)) }.toUnitResult()

    /** Sets [password] as the account's password, [code] matching the change [ticket]. */
    suspend fun finishPasswordChange(ticket: String, code: String, password: String): Result<Unit> =
        http.answer { passwordFinish(bearer(), PasswordResetRequest(ticket, code, password)) }.toUnitResult()
    // --- end of password change

    // --- the account's e-mail banner
    /** The account's third-party ids; no answer at all is a [AccountError.Network] failure. */
    suspend fun threePids(): Result<List<ThreePidJson>> {
        val response = try {
            http.service.threePids(bearer())
        } catch (e: IOException) {
            return Result.failure(AccountFailure(AccountError.Network))
        }
        val body = response.body()
        return if (response.code() == 200 && body != null) Result.success(body.threepids) else Result.failure(AccountFailure(AccountError.Server(response.code(), null)))
    }

    /** The account's e-mail address as this session last confirmed it (Unknown until a change). */
    fun emailChange(): Flow<AccountEmail> = http.email
    // --- end of the account's e-mail banner

    private fun Answer.emailChangeError(): EmailChangeError? = when (body.error) {
        "invalid_email" -> EmailChangeError.InvalidEmail
        "already_pending" -> EmailChangeError.AlreadyPending
        "wait_required" -> EmailChangeError.WaitRequired(body.retryAfter ?: 0)
        "invalid_code" -> EmailChangeError.InvalidCode
        "no_pending_change" -> EmailChangeError.NoPendingChange
        else -> null
    }
}
