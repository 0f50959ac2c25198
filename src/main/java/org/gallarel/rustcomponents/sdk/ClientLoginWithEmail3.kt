package org.gallarel.rustcomponents.sdk

/**
 * Polls a void Rust future, handing the continuation and callbackData to the native side, which
 * signals when polling may continue.
 */
internal object ClientLoginWithEmail3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `callbackData`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_poll_void`(`future`, `continuation`, `callbackData`)
    }
}
