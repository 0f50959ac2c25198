/*
 * Polls a void Rust future; the continuation receives callbackData back when the future is ready
 * to advance.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientLogin3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `continuation`: UniffiRustFutureContinuationCallback, `callbackData`: Long) {
        UniffiLib.`ffi_matrix_sdk_ffi_rust_future_poll_void`(`future`, `continuation`, `callbackData`)
    }
}
