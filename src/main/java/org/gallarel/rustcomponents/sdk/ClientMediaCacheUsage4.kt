package org.gallarel.rustcomponents.sdk

/**
 * Completes a RustBuffer Rust future, returning the raw buffer by value and recording any error in
 * the call status.
 */
internal object ClientMediaCacheUsage4: (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.`ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer`(`handle`, `uniffiCallStatus`)
    }
}
