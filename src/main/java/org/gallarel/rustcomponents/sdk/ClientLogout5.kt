package org.gallarel.rustcomponents.sdk

/**
 * Releases the native void future for this handle after completing it.
 */
internal object ClientLogout5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_free_void`(`handle`)
    }
}
