package org.gallarel.rustcomponents.sdk

/**
 * Releases the native u64 future for this handle after completion.
 */
internal object ClientNotificationClient5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_free_u64`(`handle`)
    }
}
