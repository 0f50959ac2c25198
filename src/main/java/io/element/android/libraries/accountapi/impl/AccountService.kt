package io.element.android.libraries.accountapi.impl

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The account server's HTTP API, relative to the base URL of [AccountHttp]. Every call is a POST
 * of a JSON body and answers with an [AnswerBody], also on errors (4xx with an "error" code).
 * Calls for a signed-in session carry "Authorization: Bearer <access token>".
 */
internal interface AccountService {
    @POST("login/start")
    suspend fun loginStart(@Body body: LoginStartRequest): Response<AnswerBody>

    @POST("login/resolve")
    suspend fun loginResolve(@Body body: ResolveLoginRequest): Response<AnswerBody>

    /** Redeems an e-mailed sign-in code or a QR offer code into a session. */
    @POST("login/redeem")
    suspend fun loginRedeem(@Body body: RedeemLoginRequest): Response<AnswerBody>

    /** Sends a new code for a sign-in, registration or password-reset ticket. */
    @POST("code/resend")
    suspend fun codeResend(@Body body: ResendRequest): Response<AnswerBody>

    @POST("register/start")
    suspend fun registerStart(@Body body: RegisterStartRequest): Response<AnswerBody>

    @POST("register/finish")
    suspend fun registerFinish(@Body body: RegisterFinishRequest): Response<AnswerBody>

    @POST("forgot/start")
    suspend fun forgotStart(@Body body: ForgotRequest): Response<AnswerBody>

    @POST("forgot/finish")
    suspend fun forgotFinish(@Body body: PasswordResetRequest): Response<AnswerBody>

    @POST("email/start")
    suspend fun emailStart(@Header("Authorization") auth: String, @Body body: EmailStartRequest): Response<AnswerBody>

    @POST("email/verify")
    suspend fun emailVerify(@Header("Authorization") auth: String, @Body body: EmailVerifyRequest): Response<AnswerBody>

    /** Posts a QR sign-in offer holding the sealed key; answers with the offer code. */
    @POST("offer")
    suspend fun offer(@Header("Authorization") auth: String, @Body body: OfferRequest): Response<AnswerBody>

    /** Answers with status "pending", "redeemed" or "expired". */
    @POST("offer/status")
    suspend fun offerStatus(@Header("Authorization") auth: String, @Body body: OfferStatusRequest): Response<AnswerBody>

    /** Ends the calling session on the server. */
    @POST("logout")
    suspend fun logout(@Header("Authorization") auth: String): Response<AnswerBody>

    // --- devices
    /** The account's signed-in devices. */
    @POST("devices")
    suspend fun devices(@Header("Authorization") auth: String): Response<DevicesResponse>

    /** Ends another session of the account on the server (its access token stops working). */
    @POST("devices/end")
    suspend fun endSession(@Header("Authorization") auth: String, @Body body: EndSessionRequest): Response<AnswerBody>
    // --- end of devices

    // --- password change
    /** Mails a code to the account's address for a password change; answers with its ticket. */
    @POST("password/start")
    suspend fun passwordStart(@Header("Authorization") auth: String): Response<AnswerBody>

    /** Checks the mailed code of the password change [PasswordCodeRequest.ticket] (it stays open). */
    @POST("password/verify")
    suspend fun passwordVerify(@Header("Authorization") auth: String, @Body body: PasswordCodeRequest): Response<AnswerBody>

    /** Sets the new password of the change the ticket names, its code checked again. */
    @POST("password/finish")
    suspend fun passwordFinish(@Header("Authorization") auth: String, @Body body: PasswordResetRequest): Response<AnswerBody>
    // --- end of password change

    // --- the account's e-mail banner
    /** The account's third-party ids (its e-mail address, when it has one). */
    @POST("account/3pid")
    suspend fun threePids(@Header("Authorization") auth: String): Response<ThreePidsResponse>
    // --- end of the account's e-mail banner
}
