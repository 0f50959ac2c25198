/*
 * Renders a LocalMedia in Compose: a state producer loads a bitmap for image MIME types, and a
 * centered box shows that bitmap or, while it is null, the file name as text.
 */
package io.element.android.libraries.mediaviewer.impl.local

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.mediaviewer.api.local.LocalMediaRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws local media fitted to the space it gets: an image decoded off the main thread (scaled down
 * to about 1024 px), anything else by its file name.
 */
class DefaultLocalMediaRenderer(private val context: Context) : LocalMediaRenderer {
    @Composable
    override fun Render(localMedia: LocalMedia) {
        // Keyed on localMedia, so a new item restarts loading; the value starts null, which shows
        // the file name until decoding ends.
        val bitmap = produceState<ImageBitmap?>(null, localMedia) {
            value = if (!localMedia.info.mimeType.startsWith("image/")) null else withContext(Dispatchers.IO) {
                runCatching {
                    // A null stream, or any failure while reading or decoding, is caught by
                    // runCatching and leaves the bitmap null.
                    val bytes = context.contentResolver.openInputStream(localMedia.uri)!!.use { it.readBytes() }
                    // The first pass reads only the image size, without allocating pixels.
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                    val options = BitmapFactory.Options().apply {
                        // For a 4000x3000 image, 4000/1024 is 3 and highestOneBit(3) is 2, so it
                        // decodes at 2000x1500; sides under 1024 give 0, raised to 1, which
                        // decodes at full size.
                        inSampleSize = Integer.highestOneBit((maxOf(bounds.outWidth, bounds.outHeight) / 1024).coerceAtLeast(1))
                    }
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.asImageBitmap()
                }.getOrNull()
            }
        }.value
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (bitmap != null) {
                Image(bitmap, contentDescription = localMedia.info.filename, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            } else {
                Text(localMedia.info.filename)
            }
        }
    }
}
