package org.gallarel.rustcomponents.sdk

/**
 * Completes a void Rust future; errors are reported through the supplied call status.
 */
internal object ClientLogout4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Unit {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_void`(`handle`, `uniffiCallStatus`)
    }
}
