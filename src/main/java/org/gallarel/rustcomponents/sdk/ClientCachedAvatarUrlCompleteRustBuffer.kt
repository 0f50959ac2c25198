/*
 * Finishes the native future for the handle, returning its raw buffer and recording any error in
 * the passed call status.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCachedAvatarUrlCompleteRustBuffer : (Long,UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(

    handle: Long,uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {

    return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle,
                uniffiRustCallStatus

    )
}
}
