package org.gallarel.rustcomponents.sdk

/**
 * Completes a u64 Rust future, returning the Long result and recording any error in the call
 * status.
 */
internal object ClientNotificationClient4: (Long, UniffiRustCallStatus) -> Long {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Long {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_u64`(`handle`, `uniffiCallStatus`)
    }
}
