/*
 * Decodes the completed raw buffer into a non-null Kotlin string with the string converter.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCreateRoomLiftString: (RustBuffer.ByValue) -> kotlin.String {
    override fun invoke(

   value: RustBuffer.ByValue): kotlin.String {

    return FfiConverterString.lift(value)
}
}
