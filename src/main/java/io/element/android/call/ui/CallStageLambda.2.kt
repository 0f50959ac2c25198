/*
 * Fetches a link preview over HTTP and turns the response into a cacheable result. Success gives a
 * parsed preview; most client errors give an empty cached preview; anything else gives null. Any
 * thrown exception is logged and also yields null.
 */
package io.element.android.call.ui

import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService
import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService.CachedPreview
import okhttp3.Request
import timber.log.Timber

class CallStageLambda(
    private val service: DefaultLinkPreviewService,
    private val request: Request,
    private val url: String,
) {

    /**
     * For example, a 404 gives CachedPreview(null), while a 429 or 500 gives null.
     */
    suspend fun fetchLinkPreview(): CachedPreview? {
        // Network and parse exceptions are caught here, so callers never see a throw.
        return runCatching {
            // execute() blocks the calling thread, and use closes the response on every branch.
            service.okHttpClient.newCall(request).execute().use { response ->
                when {
                    response.isSuccessful -> CachedPreview(
                        service.parse(url, response.body.string())
                    )

                    // Client errors other than 401 and 429 are cached as "no preview"
                    response.code in 400..499 && response.code != 429 && response.code != 401 ->
                        CachedPreview(null)

                    else -> null
                }
            }
        }.onFailure { e ->
            Timber.w(e, "linkpreview: запрос не удался")
        }.getOrNull()
    }
}
