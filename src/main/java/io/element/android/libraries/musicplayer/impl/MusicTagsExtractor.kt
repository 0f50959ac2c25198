package io.element.android.libraries.musicplayer.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Reads the tags and artwork of music files for [MusicTrackResolver].
 */
class MusicTagsExtractor(
    private val context: Context,
) {
    fun saveArtwork(cacheKey: String, imageData: ByteArray): String? {
        // Read image bounds without decoding pixels
        val boundsOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(imageData, 0, imageData.size, boundsOpts)
        // Bytes that give no usable bounds return null, and no file is written.
        if (boundsOpts.outWidth <= 0 || boundsOpts.outHeight <= 0) return null

        // Compute max pixel dimension to keep (screen-aware)
        val dm = context.resources.displayMetrics
        val maxDimension = min(dm.widthPixels, dm.heightPixels).coerceIn(512, 2048)

        val artworkDir = File(context.filesDir, "music_artwork").also { it.mkdirs() }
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
}
