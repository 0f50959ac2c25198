/*
 * Polls the void native future; the continuation callback receives callbackData when another poll
 * or the completion step is due.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCustomLoginWithJwtPollVoid : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle,
                callback,
                callbackData

    )
}
}
