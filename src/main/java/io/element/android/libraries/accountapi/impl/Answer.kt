package io.element.android.libraries.accountapi.impl

import io.element.android.libraries.accountapi.api.AccountError
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The account server's answer to one call: the HTTP status and the JSON body, decoded from the
 * error body too. A call that got no answer at all is a null Answer.
 */
data class Answer(
    val code: Int,
    val body: AnswerBody,
)

/**
 * The fields the account server answers with; each call fills only its own, the rest stay null.
 */
@Serializable
data class AnswerBody(
    val ticket: String? = null,
    @SerialName("resend_after") val resendAfter: Int? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("device_id") val deviceId: String? = null,
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("key_ct") val keyCt: String? = null,
    val login: String? = null,
    val email: String? = null,
    val code: String? = null,
    val status: String? = null,
    val error: String? = null,
    @SerialName("retry_after") val retryAfter: Int? = null,
)

/**
 * The error the answer names. An unknown error code, or none, is a [AccountError.Server] with the
 * HTTP status.
 */
fun Answer.error(): AccountError = when (body.error) {
    "invalid_credentials" -> AccountError.InvalidCredentials
    "username_taken" -> AccountError.UsernameTaken
    "email_taken" -> AccountError.EmailTaken
    "invalid_email" -> AccountError.InvalidEmail
    "unknown_login" -> AccountError.UnknownLogin
    "invalid_code" -> AccountError.InvalidCode
    "code_expired" -> AccountError.CodeExpired
    "unknown_ticket" -> AccountError.UnknownTicket
    "wait_required" -> AccountError.WaitRequired(body.retryAfter ?: 0)
    else -> AccountError.Server(code, body.error)
}

fun Answer?.toStartResult(): StartResult {
    this ?: return StartResult.Failure(AccountError.Network)
    val ticket = body.ticket
    // A start succeeds only with HTTP 200 and a non-blank ticket. A missing resendAfter
    // defaults to 60. A null answer is reported as a network failure.
    return if (code == 200 && !ticket.isNullOrBlank()) {
        StartResult.Sent(ticket, body.resendAfter ?: 60)
    } else {
        StartResult.Failure(error())
    }
}

/**
 * A session needs HTTP 200 and all of user id, device id and access token; the key ciphertext is
 * there only when the code came from a QR sign-in offer.
 */
fun Answer?.toRedeemLoginResult(): RedeemLoginResult {
    this ?: return RedeemLoginResult.Failure(AccountError.Network)
    val userId = body.userId
    val deviceId = body.deviceId
    val accessToken = body.accessToken
    return if (code == 200 && !userId.isNullOrBlank() && !deviceId.isNullOrBlank() && !accessToken.isNullOrBlank()) {
        RedeemLoginResult.Session(userId, deviceId, accessToken, body.keyCt)
    } else {
        RedeemLoginResult.Failure(error())
    }
}

/** Success on HTTP 200; else the answer's error as an [AccountFailure]. */
internal fun Answer?.toUnitResult(): Result<Unit> = when {
    this == null -> Result.failure(AccountFailure(AccountError.Network))
    code == 200 -> Result.success(Unit)
    else -> Result.failure(AccountFailure(error()))
}

/** A failed account call carried in a [Result]. */
class AccountFailure(val error: AccountError) : Exception(error.toString())
