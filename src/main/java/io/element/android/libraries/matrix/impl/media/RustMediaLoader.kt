/*
 * Turns a media source into a downloaded file: the source's URL goes to the SDK client, and the
 * handle it returns is wrapped as the app's media file, whose close releases that handle. Any
 * failure comes back as a failed Result, while cancellation is rethrown so that the calling
 * coroutine still stops.
 */
package io.element.android.libraries.matrix.impl.media

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.media.MatrixMediaLoader
import io.element.android.libraries.matrix.api.media.MediaFile
import io.element.android.libraries.matrix.api.media.MediaSource
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import kotlin.coroutines.cancellation.CancellationException
import org.gallarel.rustcomponents.sdk.MediaSource as RustMediaSource

/**
 * Downloads media through the SDK's [Client], on the IO dispatcher.
 */
class RustMediaLoader(
    private val dispatchers: CoroutineDispatchers,
    private val innerClient: Client,
) : MatrixMediaLoader {
    override suspend fun downloadMediaFile(
        source: MediaSource,
        mimeType: String?,
        filename: String?,
        useCache: Boolean,
    ): Result<MediaFile> = withContext(dispatchers.io) {
        try {
            // A null mimeType is sent as the generic binary type, and no temporary directory is
            // passed to the SDK.
            val handle = innerClient.getMediaFile(
                mediaSource = RustMediaSource.fromUrl(source.url),
                filename = filename,
                mimeType = mimeType ?: "application/octet-stream",
                useCache = useCache,
                tempDir = null,
            )
            Result.success(RustMediaFile(handle))
        } catch (e: CancellationException) {
            // This catch has to come before the general one: CancellationException is itself an
            // Exception and would otherwise be turned into a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
