/*
 * Decodes a completed raw buffer into a nullable ContentScanner by delegating to the optional
 * ContentScanner converter.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientContentScannerLiftOptionalContentScanner: (RustBuffer.ByValue) -> ContentScanner? {
    override fun invoke(

   value: RustBuffer.ByValue): ContentScanner? {

    return FfiConverterOptionalTypeContentScanner.lift(value)
}
}
