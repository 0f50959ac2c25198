/*
 * Media3 resolver that turns larpgram-music URIs into local file URIs: it looks the track up by id
 * in the registry, waits for the suspend resolver to produce its File, and passes other schemes
 * through unchanged.
 */
package io.element.android.libraries.musicplayer.impl

import android.net.Uri

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource

import java.io.File
import java.io.InterruptedIOException

import kotlinx.coroutines.runBlocking

/**
 * Resolves a `larpgram-music` URI to the downloaded file, materialising it on demand.
 */
class MusicDataSourceResolver(
    private val registry: MusicTrackRegistry,
    private val resolver: MusicTrackResolver,
) : ResolvingDataSource.Resolver {
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        if (dataSpec.uri.scheme != "larpgram-music") return dataSpec
        // A larpgram-music URI with no path segment passes through unchanged rather than being
        // rejected.
        val trackId = dataSpec.uri.lastPathSegment ?: return dataSpec
        val track = registry.tracks[trackId] ?: throw IllegalArgumentException("Unknown music track")
        // Blocking is required here: the resolver API is synchronous.
        val file: File = try {
            // Blocks the calling thread until resolve returns.
            runBlocking { resolver.resolve(track) }
        } catch (e: InterruptedException) {
            // Rethrows the interrupt as an IOException subtype the data source expects, keeping
            // the cause.
            throw InterruptedIOException().apply { initCause(e) }
        }
        // withUri keeps position, length and the other DataSpec fields.
        return dataSpec.withUri(Uri.fromFile(file))
    }
}
