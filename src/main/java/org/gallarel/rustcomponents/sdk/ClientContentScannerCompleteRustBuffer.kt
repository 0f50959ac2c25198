/*
 * Completes the native future for the handle, yielding the serialized result as a raw buffer and
 * setting the call status on failure.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientContentScannerCompleteRustBuffer : (Long,UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(

    handle: Long,uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {

    return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle,
                uniffiRustCallStatus

    )
}
}
