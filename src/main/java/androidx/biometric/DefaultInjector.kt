package androidx.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.File
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min
import org.jsoup.Jsoup
import timber.log.Timber

class DefaultInjector(@JvmField val mContext: Context, keepContext: Boolean) {

    /**
     * Keeps the application context, not the one passed in.
     */
    constructor(context: Context) : this(context.applicationContext, false)

    /**
     * True when the device reports Vulkan hardware version 1.0.3 or higher, here 4194307.
     */
    operator fun invoke(): Boolean {
        // Vulkan 1.0.3, encoded as (major << 22) | (minor << 12) | patch
        return mContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_VULKAN_HARDWARE_VERSION,
            (1 shl 22) or (0 shl 12) or 3
        )
    }

    fun saveArtwork(cacheKey: String, imageData: ByteArray): String? {
        // Read image bounds without decoding pixels
        val boundsOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(imageData, 0, imageData.size, boundsOpts)
        // Bytes that give no usable bounds return null, and no file is written.
        if (boundsOpts.outWidth <= 0 || boundsOpts.outHeight <= 0) return null

        // Compute max pixel dimension to keep (screen-aware)
        val dm = mContext.resources.displayMetrics
        val maxDimension = Jsoup.coerceIn(min(dm.widthPixels, dm.heightPixels), 512, 2048)

        val artworkDir = File(mContext.filesDir, "music_artwork").also { it.mkdirs() }
        // The hex SHA-1 of the key gives a 40-character file name, whatever characters the key
        // holds.
        val safeName = MessageDigest.getInstance("SHA-1")
            .digest(cacheKey.toByteArray()).joinToString("") { b -> "%02x".format(b) }

        // Delete the old unversioned cache file
        File(artworkDir, "$safeName.jpg").delete()

        val maxSourceDim = max(boundsOpts.outWidth, boundsOpts.outHeight)
        val isStandardMime = boundsOpts.outMimeType == "image/jpeg" || boundsOpts.outMimeType == "image/png"

        // Fast path: if source fits within target and is standard format, save raw bytes
        if (maxSourceDim <= maxDimension && isStandardMime) {
            val rawExt = if (boundsOpts.outMimeType == "image/png") "png" else "jpg"
            val rawFile = File(artworkDir, "${safeName}_v2.$rawExt")
            return try {
                rawFile.outputStream().use { it.write(imageData) }
                rawFile.absolutePath
            } catch (e: Exception) {
                Timber.w(e, "Music: could not save artwork")
                null
            }
        }

        // Compute inSampleSize: largest power of two that keeps the sampled size at or above maxDimension
        var sampleSize = 1
        // With a source of 5000 and a target of 1080, 5000/2 and 5000/4 stay at or above 1080, but
        // 5000/8 does not, so sampleSize is 4. That decodes to about 1250.
        while (maxSourceDim / (sampleSize * 2) >= maxDimension) sampleSize *= 2

        // Full decode with sampling
        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // Returns null if the full decode fails.
        val sampledBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size, decodeOpts) ?: return null

        // Downscale if still larger than target
        val scale = maxDimension.toFloat() / max(sampledBitmap.width, sampledBitmap.height)
        // From 1250 to 1080, scale is 0.864. The new sizes are truncated toward zero.
        val finalBitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                sampledBitmap,
                (sampledBitmap.width * scale).toInt(),
                (sampledBitmap.height * scale).toInt(),
                true
            )
        } else {
            sampledBitmap
        }

        // The _v2 suffix keeps these apart from the unversioned files deleted above.
        val outputFile = File(artworkDir, "${safeName}_v2.jpg") // Always saved as JPEG
        return try {
            outputFile.outputStream().use { out ->
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            Timber.w(e, "Music: could not save artwork")
            null
        } finally {
            // When no scaling happened, finalBitmap is sampledBitmap. The identity check keeps it
            // from being recycled twice.
            if (finalBitmap !== sampledBitmap) finalBitmap.recycle()
            sampledBitmap.recycle()
        }
    }

    companion object {
        @JvmStatic
        fun extractRead(retriever: MediaMetadataRetriever, key: Int): String? =
            retriever.extractMetadata(key)?.trim()?.takeIf { it.isNotEmpty() }
    }
}
