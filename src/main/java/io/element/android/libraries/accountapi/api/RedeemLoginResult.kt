/*
 * Redeeming a login yields either a Session holding the credentials, whose keyCiphertext may be
 * null, or a Failure wrapping an AccountError.
 */
package io.element.android.libraries.accountapi.api

sealed interface RedeemLoginResult {
    data class Session(
        val userId: String,
        val deviceId: String,
        val accessToken: String,
        val keyCiphertext: String?,
    ) : RedeemLoginResult

    data class Failure(val error: AccountError) : RedeemLoginResult
}
