/*
 * Wraps a Context to report whether the device declares Vulkan hardware support of at least
 * version 1.0.3, and reads media metadata.
 */
package androidx.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever

class DefaultInjector(@JvmField val mContext: Context, keepContext: Boolean) {

    constructor(context: Context) : this(context.applicationContext, false)

    /**
     * hasSystemFeature with a version is true only if the declared version is at least the given
     * one.
     */
    operator fun invoke(): Boolean {
        // Vulkan 1.0.3, encoded as (major << 22) | (minor << 12) | patch
        return mContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_VULKAN_HARDWARE_VERSION,
            (1 shl 22) or (0 shl 12) or 3
        )
    }

    companion object {
        /**
         * Trims the value and turns an empty result into null.
         */
        @JvmStatic
        fun extractRead(retriever: MediaMetadataRetriever, key: Int): String? =
            retriever.extractMetadata(key)?.trim()?.takeIf { it.isNotEmpty() }
    }
}
