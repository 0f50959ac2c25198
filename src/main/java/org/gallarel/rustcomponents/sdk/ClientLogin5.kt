/*
 * Releases the native void future for this handle after completion.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientLogin5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_free_void`(`handle`)
    }
}
