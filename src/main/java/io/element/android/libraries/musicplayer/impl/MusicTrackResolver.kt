package io.element.android.libraries.musicplayer.impl

import android.media.MediaMetadataRetriever
import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.media.RustMediaFile
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import timber.log.Timber

@Inject
class MusicTrackResolver(
    private val matrixClientProvider: MatrixClientProvider,
    private val tagsExtractor: MusicTagsExtractor,
    private val tagsStore: SharedPreferencesTrackTagsStore,
    private val offlineStore: MusicOfflineStore,
    val dispatchers: CoroutineDispatchers,
    private val appCoroutineScope: CoroutineScope,
) {
    /**
     * Guards generation, files, pending, knownTagKeys and tagRequests; every read and write of
     * them happens inside synchronized(lock).
     */
    internal val lock = Any()

    /** A download started under an older value must not be kept. */
    internal var generation = 0L

    /**
     * Access order (the third argument is true), so iteration starts at the least recently used
     * entry and eviction drops that one first.
     */
    internal val files = LinkedHashMap<String, RustMediaFile>(MAX_CACHED_TRACKS, 0.75f, true)
    internal val pending = HashMap<String, Deferred<File>>()

    /**
     * The source URLs whose tags have been read, so each track's file is read for tags at most once.
     */
    internal val knownTagKeys = HashSet<String>()

    /**
     * Source URLs with a background tag read queued or running, so a second request for the same
     * URL is ignored until the first ends.
     */
    private val tagRequests = HashSet<String>()

    /**
     * The number of tag reads allowed to run at once.
     */
    private val tagsPermits = Semaphore(TAG_READS_IN_FLIGHT)

    /**
     * With no replay, a value emitted while nobody collects is lost; up to 16 can queue for slow
     * collectors before emit suspends.
     */
    private val _tagsResolved = MutableSharedFlow<Pair<String, MusicTrackTags>>(extraBufferCapacity = 16)

    /**
     * Source URL to the tags [readTagsIfNeeded] found for it.
     */
    val tagsResolved: SharedFlow<Pair<String, MusicTrackTags>> = _tagsResolved.asSharedFlow()

    /** Resolves the local file for [track], downloading it once if needed. */
    suspend fun download(track: MusicTrack, generation: Long): File {
        // A track kept offline needs no fetch.
        offlineStore.fileFor(track.mediaSource.safeUrl)?.let { offlineFile ->
            readTagsIfNeeded(track, offlineFile)
            return offlineFile
        }

        val client = matrixClientProvider.getOrRestore(SessionId(track.sessionId)).getOrElse { throw IOException("No session", it) }
        val mediaFile = client.matrixMediaLoader
            .downloadMediaFile(
                source = track.mediaSource,
                mimeType = track.mimeType,
                filename = track.filename,
                useCache = true,
            )
            .getOrElse { throw IOException("Download failed", it) } as RustMediaFile

        val stale = coroutineContext.isActive
        val toClose: List<RustMediaFile>
        synchronized(lock) {
            // Nothing else holds mediaFile yet, so it is closed here before the throw when the
            // generation changed or the coroutine is no longer active.
            if (generation != this.generation || !stale) {
                mediaFile.close()
                throw CancellationException("Music playback released")
            }
            val replaced = files.put(track.id, mediaFile)
            val evicted = mutableListOf<RustMediaFile>()
            val iterator = files.entries.iterator()
            // Trims to MAX_CACHED_TRACKS: with 4 cached, storing a 5th evicts the least recently
            // used one.
            while (files.size > MAX_CACHED_TRACKS && iterator.hasNext()) {
                evicted += iterator.next().value
                iterator.remove()
            }
            toClose = buildList {
                // The same wrapper returned again must not be closed, since it is now the cached
                // entry.
                if (replaced != null && replaced !== mediaFile) add(replaced)
                addAll(evicted)
            }
        }
        // Closing happens after the lock is released; runCatching lets one failing close not skip
        // the rest.
        toClose.forEach { runCatching { it.close() } }
        val file = File(mediaFile.inner.path().toString())

        readTagsIfNeeded(track, file)
        return file
    }

    /**
     * Reads title, artist, album and embedded art of a track off its local file, once per track, and
     * persists them.
     */
    private suspend fun readTagsIfNeeded(track: MusicTrack, file: File) {
        // Marked before reading so concurrent callers read once. A failed read still counts, so
        // the file is not read again for this key.
        val firstRead = synchronized(lock) { knownTagKeys.add(track.mediaSource.safeUrl) }
        if (!firstRead) return

        val key = track.mediaSource.safeUrl
        val retriever = MediaMetadataRetriever()

        // Reads one metadata field, treating a blank value as missing.
        fun read(metadataKey: Int): String? = retriever.extractMetadata(metadataKey)?.takeIf { it.isNotBlank() }

        val tags = try {
            retriever.setDataSource(file.absolutePath)
            // Artist falls back to the album artist. Artwork is saved only when the file embeds a
            // picture.
            MusicTrackTags(
                title = read(MediaMetadataRetriever.METADATA_KEY_TITLE),
                album = read(MediaMetadataRetriever.METADATA_KEY_ALBUM),
                artist = read(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                    ?: read(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST),
                artworkPath = retriever.embeddedPicture
                    ?.let { tagsExtractor.saveArtwork(key, it) },
            )
        } catch (e: Exception) {
            Timber.w(e, "Music: could not read tags")
            null
        } finally {
            // Released on success and failure alike; a failing release is ignored.
            runCatching { retriever.release() }
        }
        // A track without tags, or whose tags could not be read, is stored with an empty record.
        val resolved = tags ?: MusicTrackTags(null, null, null, null)
        // apply() writes in the background; the record is JSON keyed by source URL.
        tagsStore.prefs.edit()
            .putString(
                key,
                tagsStore.json.encodeToString(
                    StoredTags.serializer(),
                    StoredTags(resolved.title, resolved.artist, resolved.album, resolved.artworkPath),
                ),
            )
            .apply()
        _tagsResolved.emit(key to resolved)
    }

    /**
     * Starts fetching [track] now, returning its (shared) in-flight fetch instead of starting a second
     * download. Safe to call more than once per track.
     */
    fun start(track: MusicTrack): Deferred<File> = synchronized(lock) {
        files[track.id]?.let { mediaFile ->
            val file = File(mediaFile.inner.path().toString())
            // Already cached on disk, so an already completed result is returned with no fetch.
            if (file.exists()) return CompletableDeferred(file)
            // The file vanished; drop the stale SDK wrapper and fetch again.
            files.remove(track.id)?.close()
        }
        pending[track.id]?.let { return it }

        // download() compares this to the current generation under the lock and drops the result
        // if they differ.
        val capturedGeneration = generation
        // Started lazily so the entry is in pending and the completion handler is attached before
        // the fetch can finish.
        val deferred = appCoroutineScope.async(dispatchers.io, start = CoroutineStart.LAZY) {
            download(track, capturedGeneration)
        }
        pending[track.id] = deferred
        deferred.invokeOnCompletion {
            synchronized(lock) {
                // Removes the entry only if it is still this fetch.
                if (pending[track.id] === deferred) {
                    pending.remove(track.id)
                }
            }
            deferred.getCompletionExceptionOrNull()?.let { failure ->
                if (failure !is CancellationException) {
                    Timber.w(failure, "Music: could not offer track %s", track.id)
                }
            }
        }
        deferred.start()
        deferred
    }

    /**
     * The local file of [track], waiting for its (shared) fetch.
     */
    suspend fun resolve(track: MusicTrack): File = start(track).await()

    /** The cached file of the track [id], null when it is not (fully) downloaded. */
    fun fileOf(id: String): File? = synchronized(lock) { files[id]?.let { File(it.inner.path().toString()) } }

    /**
     * Reads the tags of [track] in the background ahead of playback, one request per track at a time.
     * Failures are logged.
     */
    fun requestTags(track: MusicTrack) {
        synchronized(lock) {
            if (!tagRequests.add(track.mediaSource.safeUrl)) return
        }
        appCoroutineScope.launch(dispatchers.io) {
            try {
                // At most TAG_READS_IN_FLIGHT reads run at once; others wait here.
                tagsPermits.withPermit {
                    val localFile = offlineStore.fileFor(track.mediaSource.safeUrl)
                    if (localFile != null) {
                        readTagsIfNeeded(track, localFile)
                    } else {
                        val client = matrixClientProvider.getOrRestore(SessionId(track.sessionId)).getOrThrow()
                        val mediaFile = client.matrixMediaLoader
                            .downloadMediaFile(
                                source = track.mediaSource,
                                mimeType = track.mimeType,
                                filename = track.filename,
                                useCache = true,
                            )
                            .getOrThrow() as RustMediaFile
                        // Unlike download(), this file is not cached, so use closes it once the
                        // tags are read.
                        mediaFile.use {
                            // [readTagsIfNeeded] skips tracks whose tags were already read.
                            readTagsIfNeeded(track, File(it.inner.path().toString()))
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation is not logged as a failure.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Music: could not read tags ahead of playback")
            }
            synchronized(lock) { tagRequests.remove(track.mediaSource.safeUrl) }
        }
    }

    /**
     * Shared six-dependency factory; [classId] selects which object [invoke] builds. The form
     * without an id (the graph uses it for several products: the media pre-processor, developer
     * settings presenter, latest-event formatter, slash command service, drafts, a notification
     * click set element) carries nothing that tells them apart, so it builds none. Id 6 is a push
     * provider the graph doesn't name.
     */
    class MetroFactory : Factory<Any> {
        val classId: Int
        val matrixClientProvider: Provider<*>
        val tagsExtractor: Provider<*>
        val tagsStore: Provider<*>
        val offlineStore: Provider<*>
        val dispatchers: Provider<*>
        val appCoroutineScope: Provider<*>

        constructor(
            matrixClientProvider: Provider<*>,
            tagsExtractor: Provider<*>,
            tagsStore: Provider<*>,
            offlineStore: Provider<*>,
            dispatchers: Provider<*>,
            appCoroutineScope: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.matrixClientProvider = matrixClientProvider
            this.tagsExtractor = tagsExtractor
            this.tagsStore = tagsStore
            this.offlineStore = offlineStore
            this.dispatchers = dispatchers
            this.appCoroutineScope = appCoroutineScope
        }

        constructor(
            matrixClientProvider: Provider<*>,
            tagsExtractor: Provider<*>,
            tagsStore: Provider<*>,
            offlineStore: Provider<*>,
            dispatchers: Provider<*>,
            appCoroutineScope: Provider<*>,
        ) : this(matrixClientProvider, tagsExtractor, tagsStore, offlineStore, dispatchers, appCoroutineScope, NO_ID)

        override fun invoke(): Any = when (classId) {
            0 -> MusicTrackResolver(
                matrixClientProvider() as MatrixClientProvider,
                tagsExtractor() as MusicTagsExtractor,
                tagsStore() as SharedPreferencesTrackTagsStore,
                offlineStore() as MusicOfflineStore,
                dispatchers() as CoroutineDispatchers,
                appCoroutineScope() as CoroutineScope,
            )
            else -> error("No product for id $classId")
        }

        private companion object {
            const val NO_ID = -1
        }
    }

    private companion object {
        const val MAX_CACHED_TRACKS = 4
        const val TAG_READS_IN_FLIGHT = 2
    }
}
