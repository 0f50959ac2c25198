package io.element.android.libraries.matrix.api.encryption.identity

/**
 * Another user's identity as this session sees it: [Verified] when we verified the identity they have,
 * [VerificationViolation] when we verified one they have replaced since, else [Unverified].
 */
enum class IdentityState {
    Verified,
    Unverified,
    VerificationViolation,
}
