/*
 * Releases the void native future for the handle once completed.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCustomLoginWithJwtFreeVoid : (Long) -> Unit {
    override fun invoke(

    handle: Long){

    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(handle
    )
}
}
