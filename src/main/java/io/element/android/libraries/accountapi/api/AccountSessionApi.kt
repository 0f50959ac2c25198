package io.element.android.libraries.accountapi.api

/**
 * Calls to the account server made on behalf of a signed-in session.
 */
interface AccountSessionApi {
    /**
     * Sends a code to [email] to confirm it as the account's new address. Fails with an
     * [EmailChangeError] the server named, else with another exception.
     */
    suspend fun requestEmailChange(email: String): Result<StartResult.Sent>

    /** Confirms the change started under [ticket] with the [code] that was sent. */
    suspend fun verifyEmailChange(ticket: String, code: String): Result<AccountEmail>

    sealed class EmailChangeError(message: String) : Exception(message) {
        data object InvalidEmail : EmailChangeError("invalid_email")

        /** Another address is waiting for confirmation. */
        data object AlreadyPending : EmailChangeError("already_pending")

        data class WaitRequired(val retryAfterSeconds: Int) : EmailChangeError("wait_required")

        data object InvalidCode : EmailChangeError("invalid_code")

        /** No change is waiting for confirmation (it expired, or was confirmed already). */
        data object NoPendingChange : EmailChangeError("no_pending_change")
    }
}
