/*
 * Drives the void native future one step; native code calls the callback with callbackData when it
 * wants another poll or is done.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearUserStatusPollVoid : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle,
                callback,
                callbackData

    )
}
}
