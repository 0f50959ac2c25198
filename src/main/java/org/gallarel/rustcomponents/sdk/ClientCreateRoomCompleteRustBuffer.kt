/*
 * Completes the native future for the handle and returns its raw buffer; any native error is
 * written to the call status.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCreateRoomCompleteRustBuffer : (Long,UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(

    handle: Long,uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {

    return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle,
                uniffiRustCallStatus

    )
}
}
