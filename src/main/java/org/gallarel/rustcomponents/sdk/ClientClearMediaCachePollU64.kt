/*
 * Polls the u64 native future; the callback, given callbackData, signals when to poll again or
 * complete.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearMediaCachePollU64 : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(handle,
                callback,
                callbackData

    )
}
}
