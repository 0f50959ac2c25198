/*
 * Polls the void native future, which reports progress by invoking the callback with callbackData
 * until it can be completed.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearCachesPollVoid : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle,
                callback,
                callbackData

    )
}
}
