package io.element.android.libraries.matrix.api.media

/**
 * Fetches media of the homeserver's media repository.
 */
interface MatrixMediaLoader {
    /**
     * Downloads [source] to a local file named [filename]; [useCache] lets a cached copy serve.
     */
    suspend fun downloadMediaFile(
        source: MediaSource,
        mimeType: String?,
        filename: String?,
        useCache: Boolean = true,
    ): Result<MediaFile>
}
