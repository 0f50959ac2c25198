/*
 * Searches a GIF service over HTTP on the IO dispatcher and maps its JSON results to Gif values.
 * Every error ends as a failed Result, whether it comes from a bad URL, a non-2xx reply or an
 * unparsable body.
 */
package io.element.android.features.gifs.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Fetches GIFs.
 */
class GifRepository(
    private val okHttpClient: OkHttpClient,
    private val dispatchers: CoroutineDispatchers,
) {
    /**
     * Ignoring unknown keys lets the service add fields without breaking parsing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The GIFs the search service finds for [query]. */
    suspend fun search(query: String): Result<List<Gif>> = kotlinx.coroutines.withContext(dispatchers.io) {
        runCatching {
            // The base comes from the system property, else the default; with a base ending in a
            // slash, the query cat yields base/search?q=cat, with the query encoded.
            val url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).toHttpUrl().newBuilder()
                .addPathSegment("search")
                .addQueryParameter("q", query)
                .build()
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("GIF search answered ${response.code}")
                // A body without results gives an empty list and a missing description becomes
                // empty, but a result lacking id, url or preview_url fails the whole search.
                json.decodeFromString(SearchResponse.serializer(), response.body.string()).results.map {
                    Gif(it.id, it.description, it.url, it.previewUrl, it.width, it.height, it.size)
                }
            }
        }
    }

    @Serializable
    private class SearchResponse(val results: List<Result> = emptyList()) {
        @Serializable
        class Result(
            val id: String,
            val description: String = "",
            val url: String,
            @SerialName("preview_url") val previewUrl: String,
            val width: Long? = null,
            val height: Long? = null,
            val size: Long? = null,
        )
    }

    companion object {
        /** The setting that points the app at a GIF search service. */
        const val BASE_URL_PROPERTY = "larpgram.gifs.baseUrl"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8482/"
    }
}
