package org.gallarel.rustcomponents.sdk

/**
 * Decodes the completed future's RustBuffer into a MediaCacheUsage through
 * FfiConverterTypeMediaCacheUsage.
 */
internal object ClientMediaCacheUsage6: (RustBuffer.ByValue) -> MediaCacheUsage {
    override fun invoke(`value`: RustBuffer.ByValue): MediaCacheUsage {
    return FfiConverterTypeMediaCacheUsage.lift(`value`)
}
}
