/*
 * Finishes the void native future for the handle; nothing is returned, and any error lands in the
 * call status.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearCachesCompleteVoid : (Long,UniffiRustCallStatus) -> Unit {
    override fun invoke(

    handle: Long,uniffiRustCallStatus: UniffiRustCallStatus): Unit {

    return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle,
                uniffiRustCallStatus

    )
}
}
