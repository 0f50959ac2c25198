/*
 * Polls the buffer-returning native future; the callback, handed callbackData, tells the caller
 * when to poll again or complete.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientContentScannerPollRustBuffer : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle,
                callback,
                callbackData

    )
}
}
