package io.element.android.features.verifysession.impl.outgoing

/**
 * The verification of this session: by an e-mailed code ([emailVerifyStep]), with the [code]
 * typed so far; [isVerified] once the recovery key came back and the session recovered.
 */
data class OutgoingVerificationState(
    val emailVerifyStep: EmailVerifyStep,
    val code: String,
    val isVerified: Boolean,
    val eventSink: (OutgoingVerificationEvents) -> Unit,
)

sealed interface OutgoingVerificationEvents {
    /** Asks the server to mail a code to the account's address. */
    data object RequestEmailCode : OutgoingVerificationEvents
    data class SetEmailCode(val code: String) : OutgoingVerificationEvents
    data object SubmitEmailCode : OutgoingVerificationEvents
}
