package io.element.android.features.stickers.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.imagepacks.impl.ImagePackImageJson
import io.element.android.libraries.imagepacks.impl.SavedPackJson
import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The sticker pack import service (the first commit builds it in LogoutPresenter.MetroFactory
 * branch 10, in the fields of a Retrofit object): the service at [importUrl] turns a pack link into a
 * pack whose images it gives by URL; each image is put in our media repository and the pack is saved
 * through [imagePackSource]. Images that can't be had are skipped.
 */
class StickerPackImporter(
    private val httpClient: OkHttpClient,
    private val dispatchers: CoroutineDispatchers,
    private val client: MatrixClient,
    private val imagePackSource: DefaultImagePackSource,
    private val importUrl: String,
    private val json: Json,
) {
    /** Imports the pack of [link]: Done with the pack's name and how many images were skipped, or Error. */
    suspend fun import(link: String): ImportState = withContext(dispatchers.io) {
        try {
            val url = System.getProperty(IMPORT_URL_PROPERTY, importUrl).toHttpUrl().newBuilder().addQueryParameter("link", link.trim()).build()
            val pack = httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.code == 404) return@withContext `ImportState$Error`(ImportErrorReason.NotFound)
                if (!response.isSuccessful) return@withContext `ImportState$Error`(ImportErrorReason.Failed)
                json.decodeFromString(SavedPackJson.serializer(), response.body.string())
            }
            if (pack.images.isEmpty()) return@withContext `ImportState$Error`(ImportErrorReason.EmptyPack)
            val images = pack.images.mapNotNull { (shortcode, image) ->
                val uploaded = runCatching {
                    httpClient.newCall(Request.Builder().url(image.url).build()).execute().use { response ->
                        if (!response.isSuccessful) null
                        else client.uploadMedia(response.header("Content-Type") ?: "image/png", response.body.bytes()).getOrNull()
                    }
                }.getOrNull()
                uploaded?.let { shortcode to ImagePackImageJson(it, image.body) }
            }.toMap()
            if (images.isEmpty()) return@withContext `ImportState$Error`(ImportErrorReason.EmptyPack)
            imagePackSource.save(client, pack.copy(images = images)).getOrThrow()
            `ImportState$Done`(pack.pack?.displayName ?: pack.slug, pack.images.size - images.size)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            `ImportState$Error`(ImportErrorReason.Failed)
        }
    }

    companion object {
        /** The setting that points the app at a sticker import service; the code's URL is the default. */
        const val IMPORT_URL_PROPERTY = "larpgram.stickers.importUrl"
    }
}
