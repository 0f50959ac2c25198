package org.gallarel.rustcomponents.sdk

/**
 * Completes a void Rust future; the outcome, success or error, is recorded only in the given call
 * status.
 */
internal object ClientLoginWithOauthCallback4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Unit {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_void`(`handle`, `uniffiCallStatus`)
    }
}
