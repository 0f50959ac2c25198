/*
 * Polls the void native future for the handle; native code invokes the callback with callbackData
 * once it can be polled again or completed.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientDeactivateAccountPollVoid : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(

    handle: Long,callback: UniffiRustFutureContinuationCallback, callbackData: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle,
                callback,
                callbackData

    )
}
}
