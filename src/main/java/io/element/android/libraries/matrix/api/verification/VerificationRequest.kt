package io.element.android.libraries.matrix.api.verification

/**
 * A session verification request.
 */
sealed interface VerificationRequest {
    /** A request that another session sent to this one. */
    class Incoming : VerificationRequest
}
