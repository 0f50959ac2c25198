/*
 * Polls the buffer-result native future, which calls back with callbackData when it should be
 * polled again or completed.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCreateRoomPollRustBuffer : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle,
                callback,
                callbackData

    )
}
}
