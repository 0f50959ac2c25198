/*
 * Turns the raw signed Long result into a ULong through the shared converter.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearMediaCacheLiftULong: (Long) -> ULong {
    override fun invoke(

   value: Long): ULong {

    return FfiConverterULong.lift(value)
}
}
