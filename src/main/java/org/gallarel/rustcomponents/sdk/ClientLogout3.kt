package org.gallarel.rustcomponents.sdk

/**
 * Polls a void Rust future, passing the continuation and callbackData so the native side can
 * signal readiness.
 */
internal object ClientLogout3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `callbackData`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_poll_void`(`future`, `continuation`, `callbackData`)
    }
}
