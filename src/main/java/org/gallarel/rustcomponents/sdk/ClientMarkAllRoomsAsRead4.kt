package org.gallarel.rustcomponents.sdk

/**
 * Completes a void Rust future; nothing is returned, and any error lands in the supplied call
 * status.
 */
internal object ClientMarkAllRoomsAsRead4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Unit {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_void`(`handle`, `uniffiCallStatus`)
    }
}
