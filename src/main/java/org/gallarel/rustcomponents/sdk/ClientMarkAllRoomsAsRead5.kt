package org.gallarel.rustcomponents.sdk

/**
 * Frees the native void future behind this handle once it completes.
 */
internal object ClientMarkAllRoomsAsRead5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_free_void`(`handle`)
    }
}
