package org.gallarel.rustcomponents.sdk

/**
 * Polls a void Rust future; the native side calls the continuation with callbackData whenever the
 * future can advance.
 */
internal object ClientLoginWithOauthCallback3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `callbackData`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_poll_void`(`future`, `continuation`, `callbackData`)
    }
}
