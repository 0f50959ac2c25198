/*
 * Releases the void native future for the handle after its completion step.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearCachesFreeVoid : (Long) -> Unit {
    override fun invoke(

    handle: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(handle
    )
}
}
