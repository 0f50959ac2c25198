package io.element.android.libraries.accountapi.impl

import io.element.android.libraries.accountapi.api.AccountEmail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.IOException

/**
 * The HTTP side of the account server: one Retrofit [AccountService] over the app's OkHttp client,
 * with kotlinx JSON. The server's address is a setting: [baseUrl], by default the system property
 * [BASE_URL_PROPERTY], else [DEFAULT_BASE_URL] (a server on this machine).
 */
class AccountHttp(
    okHttpClient: OkHttpClient,
    baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL,
) {
    // Unknown keys are skipped, so the server may answer with more than a call reads.
    internal val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /** Retrofit over the account server; other services of that server (the key escrow) are made from it too. */
    internal val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    internal val service: AccountService = retrofit.create(AccountService::class.java)

    /**
     * The account's e-mail address as last confirmed through an account API sharing this
     * [AccountHttp]; Unknown until then.
     */
    internal val email = MutableStateFlow<AccountEmail>(AccountEmail.Unknown)

    /**
     * Runs one call. An error answer (4xx, 5xx) is an [Answer] too, its body read from the error
     * body; no answer at all (I/O failure) is null.
     */
    internal suspend fun answer(call: suspend AccountService.() -> Response<AnswerBody>): Answer? {
        val response = try {
            service.call()
        } catch (e: IOException) {
            return null
        }
        val body = response.body()
            ?: response.errorBody()?.string()
                ?.let { text -> runCatching { json.decodeFromString(AnswerBody.serializer(), text) }.getOrNull() }
            ?: AnswerBody()
        return Answer(response.code(), body)
    }

    companion object {
        const val BASE_URL_PROPERTY = "larpgram.account.baseUrl"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8480/"
    }
}
