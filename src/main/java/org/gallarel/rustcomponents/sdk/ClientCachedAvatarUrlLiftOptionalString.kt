/*
 * Converts a completed raw buffer into a nullable Kotlin string by delegating to the
 * optional-string converter.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCachedAvatarUrlLiftOptionalString: (RustBuffer.ByValue) -> kotlin.String? {
    override fun invoke(

   value: RustBuffer.ByValue): kotlin.String? {

    return FfiConverterOptionalString.lift(value)
}
}
