/*
 * Releases the native u64 future for this handle once its result is read.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientKnock5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_free_u64`(`handle`)
    }
}
