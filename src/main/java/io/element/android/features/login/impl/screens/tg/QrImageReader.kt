package io.element.android.features.login.impl.screens.tg

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.IOException

/**
 * The text of the QR code in the image at [uri] (as the QR step's image picker gives it), read with
 * zxing; null when the image can't be opened or decoded, or holds no readable QR code.
 */
internal fun readQrCode(resolver: ContentResolver, uri: Uri): String? {
    val bitmap = try {
        resolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
    } catch (e: IOException) {
        null
    } catch (e: SecurityException) {
        null
    } ?: return null
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    bitmap.recycle()
    val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
    // zxing's finder-pattern search misses about one clean code in a hundred (a screenshot of the
    // code, say); such an image is then read as the bare code it is.
    return decode(image, mapOf(DecodeHintType.TRY_HARDER to true))
        ?: decode(image, mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.PURE_BARCODE to true))
}

private fun decode(image: BinaryBitmap, hints: Map<DecodeHintType, Any>): String? = try {
    QRCodeReader().decode(image, hints).text
} catch (e: ReaderException) {
    null
}
