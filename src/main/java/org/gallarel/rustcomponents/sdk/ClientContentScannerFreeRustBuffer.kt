/*
 * Frees the native future for the handle once its buffer result is taken.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientContentScannerFreeRustBuffer : (Long) -> Unit {
    override fun invoke(

    handle: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(handle
    )
}
}
