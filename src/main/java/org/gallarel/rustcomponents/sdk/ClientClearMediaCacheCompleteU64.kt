/*
 * Finishes the native future that yields a 64-bit number and returns it as a signed Long; failures
 * are reported through the call status.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearMediaCacheCompleteU64 : (Long,UniffiRustCallStatus) -> Long {
    override fun invoke(

    handle: Long,uniffiRustCallStatus: UniffiRustCallStatus): Long {

    return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(handle,
                uniffiRustCallStatus

    )
}
}
