package io.element.android.libraries.keyescrow.impl

import io.element.android.libraries.accountapi.impl.PasswordCheckRequest
import kotlinx.serialization.json.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The account server's key escrow calls, relative to the account server's base URL; each carries
 * "Authorization: Bearer <access token>". Errors answer with a JSON body holding an "error" code.
 */
internal interface KeyEscrowApi {
    /** Checks the account password; 403 when it is not the account's. */
    @POST("password/check")
    suspend fun checkPassword(@Header("Authorization") auth: String, @Body body: PasswordCheckRequest): Response<JsonObject>

    /** Answers with has_locked_key, has_server_key and server_key_opt_in. */
    @POST("escrow/state")
    suspend fun state(@Header("Authorization") auth: String): Response<JsonObject>

    /** The password-locked recovery key; 404 when none is kept. */
    @POST("escrow/blob")
    suspend fun blob(@Header("Authorization") auth: String): Response<BlobResponse>

    @POST("escrow/blob/put")
    suspend fun putBlob(@Header("Authorization") auth: String, @Body body: BlobJson): Response<JsonObject>

    /** Keeps the recovery key itself on the server (server recovery on). */
    @POST("escrow/server_key")
    suspend fun putServerKey(@Header("Authorization") auth: String, @Body body: RecoveryKeyResponse): Response<JsonObject>

    /** Drops the server's copy of the recovery key (server recovery off). */
    @POST("escrow/server_key/delete")
    suspend fun deleteServerKey(@Header("Authorization") auth: String): Response<JsonObject>

    /** Mails a code to the account's address: [CodeSentResponse], 404 no_email, 429 wait_required. */
    @POST("escrow/code")
    suspend fun requestCode(@Header("Authorization") auth: String): Response<CodeSentResponse>

    /** Redeems the mailed code for the server's recovery key: [RecoveryKeyResponse], 400 [InvalidCodeResponse], 410, 429. */
    @POST("escrow/redeem")
    suspend fun redeem(@Header("Authorization") auth: String, @Body body: RedeemRequest): Response<RecoveryKeyResponse>
}
