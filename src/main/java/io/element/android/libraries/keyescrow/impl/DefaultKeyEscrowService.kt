package io.element.android.libraries.keyescrow.impl

import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.PasswordCheckRequest
import io.element.android.libraries.keyescrow.api.EscrowRemoteState
import io.element.android.libraries.keyescrow.api.LockedKeyFetch
import io.element.android.libraries.keyescrow.api.`LockedKeyFetch$Found`
import io.element.android.libraries.keyescrow.api.`LockedKeyFetch$NetworkError`
import io.element.android.libraries.keyescrow.api.`LockedKeyFetch$NotFound`
import io.element.android.libraries.keyescrow.api.LockedRecoveryKey
import io.element.android.libraries.keyescrow.api.RequestCodeResult
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$NetworkError`
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$NoEmail`
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$RateLimited`
import io.element.android.libraries.keyescrow.api.`RequestCodeResult$Sent`
import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import retrofit2.Response
import java.io.IOException

/**
 * The account server's key escrow for the session of [client]: the recovery key locked with the
 * account password, the server's own copy of the recovery key (server recovery), and the e-mailed
 * code that gives that copy back to a new session. A call that gets no answer is a network error.
 */
class DefaultKeyEscrowService(
    private val client: MatrixClient,
    okHttpClient: OkHttpClient,
    baseUrl: String = System.getProperty(AccountHttp.BASE_URL_PROPERTY) ?: AccountHttp.DEFAULT_BASE_URL,
) {
    private val http = AccountHttp(okHttpClient, baseUrl)

    private val api: KeyEscrowApi = http.retrofit.create(KeyEscrowApi::class.java)

    private suspend fun bearer() = "Bearer ${client.getAccessToken().getOrThrow()}"

    private suspend fun <T> call(block: suspend KeyEscrowApi.(String) -> Response<T>): Response<T>? = try {
        api.block(bearer())
    } catch (e: IOException) {
        null
    }

    /** What the server keeps for the account; null on a network error. */
    suspend fun remoteState(): EscrowRemoteState? {
        val body = call { state(it) }?.takeIf { it.isSuccessful }?.body() ?: return null
        fun flag(name: String) = body[name]?.jsonPrimitive?.booleanOrNull ?: false
        return EscrowRemoteState(flag("has_locked_key"), flag("has_server_key"), flag("server_key_opt_in"))
    }

    /** Whether [password] is the account password; null on a network or server error. */
    suspend fun checkPassword(password: String): Boolean? =
        call { checkPassword(it, PasswordCheckRequest(password)) }?.let { response ->
            if (response.isSuccessful) true else if (response.code() == 403) false else null
        }

    suspend fun fetchLockedKey(): LockedKeyFetch {
        val response = call { blob(it) } ?: return `LockedKeyFetch$NetworkError`.INSTANCE
        val blob = response.body()?.blob ?: return if (response.code() == 404) `LockedKeyFetch$NotFound`.INSTANCE else `LockedKeyFetch$NetworkError`.INSTANCE
        return `LockedKeyFetch$Found`(LockedRecoveryKey(blob.salt, blob.nonce, blob.ciphertext))
    }

    suspend fun storeLockedKey(locked: LockedRecoveryKey): Boolean =
        call { putBlob(it, BlobJson(locked.salt, locked.nonce, locked.ciphertext)) }?.isSuccessful == true

    suspend fun enableServerKey(recoveryKey: String): Boolean =
        call { putServerKey(it, RecoveryKeyResponse(recoveryKey)) }?.isSuccessful == true

    suspend fun disableServerKey(): Boolean = call { deleteServerKey(it) }?.isSuccessful == true

    /** Mails a code to the account's address, to verify this session with. */
    suspend fun requestCode(): RequestCodeResult {
        val response = call { requestCode(it) } ?: return `RequestCodeResult$NetworkError`.INSTANCE
        return when {
            response.isSuccessful -> `RequestCodeResult$Sent`(response.body()?.maskedEmail.orEmpty())
            response.code() == 429 -> `RequestCodeResult$RateLimited`.INSTANCE
            response.code() == 404 -> `RequestCodeResult$NoEmail`.INSTANCE
            else -> `RequestCodeResult$NetworkError`.INSTANCE
        }
    }

    /** Redeems the mailed [code] for the recovery key the server keeps. */
    suspend fun redeemCode(code: String): RedeemCodeResult {
        val response = call { redeem(it, RedeemRequest(code)) } ?: return RedeemCodeResult.NetworkError
        response.body()?.takeIf { response.isSuccessful && it.recoveryKey.isNotEmpty() }?.let { return RedeemCodeResult.RecoveryKey(it.recoveryKey) }
        return when (response.code()) {
            400 -> RedeemCodeResult.InvalidCode(
                response.errorBody()?.string()?.let { runCatching { http.json.decodeFromString(InvalidCodeResponse.serializer(), it) }.getOrNull() }?.attemptsLeft
            )
            410 -> RedeemCodeResult.Expired
            429 -> RedeemCodeResult.TooManyAttempts
            else -> RedeemCodeResult.NetworkError
        }
    }

    /** The outcome of [redeemCode]. */
    sealed interface RedeemCodeResult {
        data class RecoveryKey(val recoveryKey: String) : RedeemCodeResult
        data class InvalidCode(val attemptsLeft: Int?) : RedeemCodeResult
        data object Expired : RedeemCodeResult
        data object TooManyAttempts : RedeemCodeResult
        data object NetworkError : RedeemCodeResult
    }
}
