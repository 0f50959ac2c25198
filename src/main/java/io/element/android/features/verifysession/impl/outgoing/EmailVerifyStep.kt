/*
 * Stages of the email code flow: hidden, sending the code, entering it (with the masked address, a
 * submitting flag and an optional error), or unavailable with a reason.
 */
package io.element.android.features.verifysession.impl.outgoing

sealed interface EmailVerifyStep {
    data object Hidden : EmailVerifyStep
    data object SendingCode : EmailVerifyStep
    data class EnterCode(
        val maskedEmail: String,
        val submitting: Boolean,
        val error: EmailVerifyError?,
    ) : EmailVerifyStep
    data class Unavailable(
        val reason: EmailVerifyUnavailable,
    ) : EmailVerifyStep
}
