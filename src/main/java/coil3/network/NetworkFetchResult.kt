/*
 * Turns a network response into a SourceFetchResult, preferring a disk-cache copy over the
 * in-memory body. The invoke operator checks the response code, writes the response into the disk
 * cache through the fetcher, and then either reads the cached snapshot back or buffers the body
 * directly. The two Ref holders are shared with the caller. Invoke replaces their elements, so the
 * caller sees the updated snapshot and cached response afterwards.
 */
package coil3.network

import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.disk.RealDiskCache
import coil3.fetch.SourceFetchResult
import kotlin.jvm.internal.Ref

private class NetworkFetchResult(
    private val cacheResponse: Ref.ObjectRef<NetworkResponse?>,
    private val snapshot: Ref.ObjectRef<RealDiskCache.RealSnapshot?>,
    private val networkRequest: NetworkRequest,
    private val fetcher: NetworkFetcher,
) {

    suspend operator fun invoke(response: NetworkResponse): SourceFetchResult? {
        val dataSource = DataSource.NETWORK
        // The failure-code check runs before the cache write, so an error body is never cached; the
        // write's result replaces the held snapshot.
        fetcher.throwIfFailureResponseCode(response = response)
        snapshot.element = fetcher.writeToDiskCache(
            snapshot = snapshot.element,
            cacheResponse = cacheResponse.element,
            response = response,
        )
        val diskSnapshot = snapshot.element
        if (diskSnapshot != null) {
            // Read from disk
            cacheResponse.element = fetcher.toNetworkResponseOrNull(snapshot = diskSnapshot)
            // The element is the non-null snapshot just read into diskSnapshot.
            val source = fetcher.toImageSource(snapshot = snapshot.element!!)
            return SourceFetchResult(
                source = source,
                mimeType = getMimeType(
                    url = fetcher.url,
                    contentType = cacheResponse.element?.headers?.get("Content-Type"),
                ),
                dataSource = dataSource,
            )
        }

        // Without a cache snapshot the body is required, and a null body throws
        // IllegalStateException.
        val body = checkNotNull(response.body) { "body == null" }
        val source = body.readBuffer()
        // A zero-byte body yields null instead of an empty image source.
        return if (source.size > 0) {
            SourceFetchResult(
                source = ImageSource(
                    source = source,
                    fileSystem = fetcher.fileSystem
                ),
                mimeType = getMimeType(
                    url = fetcher.url,
                    contentType = response.headers["Content-Type"],
                ),
                dataSource = dataSource,
            )
        } else {
            null
        }
    }

}
