package io.element.android.libraries.matrix.impl.verification

/** The session's verification service over the SDK; its body is not in the tree. */
class RustSessionVerificationService
