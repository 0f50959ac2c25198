package org.gallarel.rustcomponents.sdk

/**
 * Polls a void Rust future; the native side invokes the continuation with callbackData when the
 * future can progress further.
 */
internal object ClientMarkAllRoomsAsRead3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `callbackData`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_poll_void`(`future`, `continuation`, `callbackData`)
    }
}
