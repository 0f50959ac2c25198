/*
 * Polls the native future; native code later calls the callback with callbackData to signal it is
 * ready or should be polled again.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCachedAvatarUrlPollRustBuffer : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle,
                callback,
                callbackData

    )
}
}
