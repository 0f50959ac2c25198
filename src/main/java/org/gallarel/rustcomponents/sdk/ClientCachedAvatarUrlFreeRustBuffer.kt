/*
 * Releases the native buffer future for the handle once its result has been taken.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCachedAvatarUrlFreeRustBuffer : (Long) -> Unit {
    override fun invoke(

    handle: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(handle
    )
}
}
