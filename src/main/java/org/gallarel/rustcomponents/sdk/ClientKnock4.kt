/*
 * Completes a finished u64 Rust future, returning its Long result and filling the passed call
 * status.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientKnock4: (Long, UniffiRustCallStatus) -> Long {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): Long {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_u64`(`handle`, `uniffiCallStatus`)
    }
}
