/*
 * Completes a void Rust future; any error is written into the given call status.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientLogin4: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Unit {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_void`(`handle`, `uniffiCallStatus`)
    }
}
