package org.gallarel.rustcomponents.sdk

/**
 * Completes a void Rust future, reporting failure through the supplied call status instead of a
 * return value.
 */
internal object ClientLoginWithEmail4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Unit {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_void`(`handle`, `uniffiCallStatus`)
    }
}
