/*
 * Starting yields either Sent, with a ticket and a resend delay in seconds, or a Failure wrapping
 * an AccountError.
 */
package io.element.android.libraries.accountapi.api

sealed interface StartResult {
    data class Sent(
        val ticket: String,
        val resendAfterSeconds: Int,
    ) : StartResult

    data class Failure(val error: AccountError) : StartResult
}
