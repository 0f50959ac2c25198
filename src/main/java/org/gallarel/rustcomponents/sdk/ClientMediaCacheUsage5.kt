package org.gallarel.rustcomponents.sdk

/**
 * Releases the native RustBuffer future for this handle after completion.
 */
internal object ClientMediaCacheUsage5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_free_rust_buffer`(`handle`)
    }
}
