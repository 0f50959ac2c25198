/*
 * Frees the void native future for the handle after completion.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearUserStatusFreeVoid : (Long) -> Unit {
    override fun invoke(

    handle: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(handle
    )
}
}
