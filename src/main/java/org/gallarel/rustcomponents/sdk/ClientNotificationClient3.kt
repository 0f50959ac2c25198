package org.gallarel.rustcomponents.sdk

/**
 * Polls a Rust future whose result is a u64; the continuation gets callbackData back when it can
 * advance.
 */
internal object ClientNotificationClient3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `callbackData`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_poll_u64`(`future`, `continuation`, `callbackData`)
    }
}
