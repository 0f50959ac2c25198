package io.element.android.features.gifs.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.timeline.RustTimeline
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Sends picked GIFs; built by CommandParser.MetroFactory (id 2) with the app's HTTP client and cache directory. */
class GifSender(
    private val okHttpClient: OkHttpClient,
    private val dispatchers: CoroutineDispatchers,
    private val cacheDirectory: File,
) {
    /** Downloads [gif] into the cache directory and sends it to [room] as an image. */
    suspend fun send(gif: Gif, room: JoinedRustRoom): Result<Unit> = withContext(dispatchers.io) {
        runCatching {
            val file = File(cacheDirectory, "larpgram-gif-${gif.id}.gif")
            okHttpClient.newCall(Request.Builder().url(gif.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("GIF download answered ${response.code}")
                file.outputStream().use { response.body.byteStream().copyTo(it) }
            }
            try {
                (room.liveTimeline as RustTimeline).sendGif(file, "image/gif", gif.description, gif.width, gif.height).getOrThrow()
            } finally {
                file.delete()
            }
        }
    }
}
