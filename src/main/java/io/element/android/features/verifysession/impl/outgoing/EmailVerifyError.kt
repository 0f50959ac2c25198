/*
 * Failures an email code check can report; only InvalidCode carries data, a count of attempts left
 * that may be null.
 */
package io.element.android.features.verifysession.impl.outgoing

sealed interface EmailVerifyError {
    data class InvalidCode(val attemptsLeft: Int?) : EmailVerifyError
    data object Expired : EmailVerifyError
    data object TooManyAttempts : EmailVerifyError
    data object Network : EmailVerifyError
    data object RecoverFailed : EmailVerifyError
}
