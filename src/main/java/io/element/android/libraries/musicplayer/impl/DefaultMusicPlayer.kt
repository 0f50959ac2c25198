/*
 * Runs the app's music playback on one lazily built ExoPlayer and publishes its state, track tags
 * and offline status as flows. Calls such as play, syncQueue and stop change the queue, which is
 * kept in step with the player's media items. Player callbacks drive a half-second state ticker,
 * skip failing tracks and save or restore positions in preferences. Init loads stored tags and
 * pauses playback when another audible token takes focus. stop tears everything down: the queue,
 * the player items, the media controller, the resolver's pending work and open files, and the
 * service.
 */
package io.element.android.libraries.musicplayer.impl

import android.content.ComponentName
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ShuffleOrder
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import dev.zacsweers.metro.AppScope
import dev.zacsweers.metro.ContributesBinding
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.media.AudiblePlaybackController
import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import io.element.android.libraries.musicplayer.api.MusicOrder
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicPlayerState
import io.element.android.libraries.musicplayer.api.MusicRepeatMode
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import io.element.android.libraries.musicplayer.api.displayArtist
import io.element.android.libraries.musicplayer.api.displayTitle
import java.io.File
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@ContributesBinding(AppScope::class)
class DefaultMusicPlayer(
    private val playerFactory: MusicPlayerFactory,
    private val serviceConnector: MusicServiceConnector,
    private val registry: MusicTrackRegistry,
    internal val resolver: MusicTrackResolver,
    private val positionStore: SharedPreferencesTrackPositionStore,
    private val tagsStore: SharedPreferencesTrackTagsStore,
    private val offlineStore: MusicOfflineStore,
    private val settingsStore: SharedPreferencesMusicSettingsStore,
    private val autoDownloadPolicy: MusicAutoDownloadPolicy,
    private val dispatchers: CoroutineDispatchers,
    private val appCoroutineScope: CoroutineScope,
) : MusicPlayer {
    private val _state = MutableStateFlow(MusicPlayerState.Idle)
    override val state: StateFlow<MusicPlayerState> = _state.asStateFlow()

    private val _tags = MutableStateFlow<ImmutableMap<String, MusicTrackTags>>(persistentMapOf())
    override val tags: StateFlow<ImmutableMap<String, MusicTrackTags>> = _tags.asStateFlow()

    /**
     * Status comes straight from the offline store; setSavedOnDevice changes it through the
     * store's mutable flow.
     */
    override val offline = offlineStore.status

    /**
     * Built on first use by ensurePlayer; every method that needs it returns early while it is
     * null, except play.
     */
    internal var player: ExoPlayer? = null
    /**
     * Only Default, Reversed or Shuffle; read back from settings when the player is built and
     * written by cycleOrder.
     */
    private var orderMode: MusicOrder = MusicOrder.Default
    private var tickerJob: Job? = null
    /**
     * Holds distinct track ids in the same order as the player's media items, so a media item
     * index is also a queue index.
     */
    internal var queue: List<MusicTrack> = emptyList()
    /**
     * Reassigned together with queue so publish can pass one immutable list on every tick instead
     * of copying it each time.
     */
    private var immutableQueue = queue.toImmutableList()
    private var queueId: String? = null
    private var queueTitle: String? = null
    /**
     * Id of the track the last media item transition landed on; onMediaItemTransition uses it to
     * find the track being left.
     */
    private var currentTrackId: String? = null
    /**
     * Updated by publish only while the current track matches currentTrackId, so it still holds
     * the last position of the previous track when a transition fires.
     */
    private var lastPositionMs = 0L
    private var lastDurationMs = 0L
    /**
     * Reset to zero when playback starts playing; limits automatic skipping in onPlayerError.
     */
    private var consecutiveErrors = 0

    /**
     * User actions such as play, playPause and stop clear its resumeOnFocusGain flag.
     */
    private val arbiter = MusicFocusArbiter()

    @Volatile
    var stopService: (() -> Unit)? = null

    internal val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Republishes state after any batch of player events, so most changes reach the flow
            // without their own call.
            publish()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Playing claims audible focus and starts a ticker that publishes every 500 ms so the
            // position keeps moving; pausing cancels the ticker and stores the position.
            if (isPlaying) {
                consecutiveErrors = 0
                AudiblePlaybackController.requestFocus(MusicAudibleToken.INSTANCE)
                tickerJob?.cancel()
                // The previous ticker is cancelled first so that only one loop runs at a time.
                tickerJob = appCoroutineScope.launch(dispatchers.main) {
                    while (true) {
                        delay(500L)
                        publish()
                    }
                }
            } else {
                tickerJob?.cancel()
                savePosition()
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            val prefs = positionStore.prefs
            val player = player ?: return
            val previousTrack = currentTrackId?.let { id -> queue.firstOrNull { it.id == id } }
            // Repeat transitions stay on the same track, so they neither clear nor save the
            // previous position.
            if (previousTrack != null && reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                // An automatic transition means the previous track played to its end, so its saved
                // resume position is removed.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    val key = previousTrack.mediaSource.safeUrl
                    if (prefs.contains(key)) {
                        prefs.edit { remove(key) }
                    }
                } else {
                    // A seek or other change away from a track stores where it was left, using the
                    // values publish kept for it.
                    saveTrackPosition(previousTrack, lastPositionMs, lastDurationMs)
                }
            }
            val queue = this@DefaultMusicPlayer.queue
            val track = queue.getOrNull(player.currentMediaItemIndex)
            currentTrackId = track?.id
            lastPositionMs = 0L
            lastDurationMs = track?.durationMs ?: 0L
            // With no track at this index, such as after stop empties the queue, nothing more is
            // done.
            if (track == null) return
            // The auto-download setting keeps each track that starts playing on the device.
            if (autoDownloadPolicy.allows(track)) setSavedOnDevice(listOf(track), true)
            // A saved position is restored only when playback starts near the top of the track.
            // For example, a saved 120,000 ms in a 600,000 ms track resumes there, but a saved
            // 590,000 ms leaves only 10,000 ms, under the 15,000 ms margin, so playback starts at
            // 0.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT && player.currentPosition < 5_000L) {
                val key = track.mediaSource.safeUrl
                val savedPosition = prefs.getLong(key, -1L).takeIf { it >= 0L }
                val duration = track.durationMs
                val resumeAt = savedPosition?.takeIf {
                    it >= 5_000L && (duration == null || duration <= 0L || duration - it >= 15_000L)
                } ?: 0L
                if (resumeAt > 0) player.seekTo(resumeAt)
            }
            // Uses the player's next index, which follows the shuffle or reversed order, and asks
            // the resolver to start on that track ahead of time.
            val next = player.nextMediaItemIndex
                .takeIf { it != C.INDEX_UNSET }
                ?.let { queue.getOrNull(it) }
            if (next != null) resolver.start(next)
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.w(error, "Music: playback error")
            val player = player ?: return
            // Up to three errors in a row skip to the next item and prepare again; the fourth one
            // leaves the player stopped on the error, which publish reports as hasError.
            consecutiveErrors++
            if (consecutiveErrors <= 3 && player.hasNextMediaItem()) {
                player.seekToNextMediaItem()
                player.prepare()
            }
            publish()
        }
    }

    init {
        appCoroutineScope.launch(dispatchers.io) {
            // Runs on the IO dispatcher; entries that are not strings or fail to decode are
            // dropped without error.
            val loaded = tagsStore.prefs.all.mapNotNull { (key, value) ->
                val stored = (value as? String)?.let { json ->
                    runCatching { tagsStore.json.decodeFromString(StoredTags.serializer(), json) }.getOrNull()
                }
                stored?.let { key to MusicTrackTags(it.title, it.artist, it.album, it.artworkPath) }
            }.toMap()
            // Only tags without artwork or with "_v2" artwork count as already known.
            val known = loaded.filterValues { tags ->
                tags.artworkPath?.let { File(it).name.contains("_v2") } ?: true
            }.keys
            // The resolver's known key set is shared with other threads, so it is only changed
            // under its lock.
            synchronized(resolver.lock) {
                resolver.knownTagKeys.addAll(known)
            }
            // Entries already in the flow win over the loaded ones, because the right-hand map
            // wins in the plus.
            _tags.update { (loaded + it).toImmutableMap() }
        }

        appCoroutineScope.launch(dispatchers.main) {
            // Each resolved tag set replaces any earlier entry for the same key.
            resolver.tagsResolved.collect { (messageKey, tags) ->
                _tags.update { (it + (messageKey to tags)).toImmutableMap() }
            }
        }

        appCoroutineScope.launch(dispatchers.main) {
            // Whenever another token becomes the audible one, music pauses; collectLatest keeps
            // only the newest token.
            AudiblePlaybackController.current.collectLatest { token ->
                if (token !== MusicAudibleToken.INSTANCE) {
                    player?.pause()
                }
            }
        }
    }

    /**
     * The also block belongs to the run branch, so the listener, saved order and speed are applied
     * only once, when the player is built. Requires the factory to be DefaultMusicPlayerFactory,
     * or the cast throws.
     */
    internal fun ensurePlayer(): ExoPlayer {
        val prefs = settingsStore.prefs
        return player ?: run {
            val factory = playerFactory as DefaultMusicPlayerFactory
            val context = factory.context
            // Every data request goes through the factory's resolver, which maps the custom track
            // URIs made by toMediaItem to real data.
            val dataSourceFactory = ResolvingDataSource.Factory(DefaultDataSource.Factory(context), factory.dataSourceResolver)
            val attributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build()
            ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .setAudioAttributes(attributes, true)
                .setHandleAudioBecomingNoisy(true)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build()
        }.also {
            it.addListener(listener)
            player = it
            // An unknown or missing saved name falls back to Default; the speed falls back to 1.
            orderMode = prefs.getString(KEY_ORDER, null)
                ?.let { saved -> MusicOrder.entries.firstOrNull { entry -> entry.name == saved } }
                ?: MusicOrder.Default
            applyOrder(it)
            it.setPlaybackSpeed(prefs.getFloat(KEY_SPEED, 1f))
        }
    }

    override fun play(queueId: String, tracks: List<MusicTrack>, startTrackId: String, queueTitle: String?) {
        // An empty list leaves the current queue and playback untouched.
        if (tracks.isEmpty()) return
        arbiter.resumeOnFocusGain = false
        val player = ensurePlayer()
        // Tracks are registered by id before any media item that names them is created.
        tracks.forEach { registry.tracks[it.id] = it }
        // Same queue id and a start track already queued: the queue is merged and only the
        // position changes, so the current item keeps playing when it is tapped again.
        val samePosition = queueId == this.queueId && queue.indexOfFirst { it.id == startTrackId } >= 0
        val startIndex: Int
        if (samePosition) {
            syncQueue(queueId, tracks)
            startIndex = queue.indexOfFirst { it.id == startTrackId }
            if (startIndex != player.currentMediaItemIndex) {
                player.seekTo(startIndex, C.TIME_UNSET)
            } else if (player.playbackState == Player.STATE_ENDED) {
                player.seekTo(startIndex, 0L)
            }
        } else {
            // The outgoing track's position is stored before the items are replaced.
            savePosition()
            val clean = tracks.distinctBy { it.id }
            // Duplicate ids are dropped; an unknown start id starts at index 0.
            startIndex = clean.indexOfFirst { it.id == startTrackId }.coerceAtLeast(0)
            this.queueId = queueId
            this.queueTitle = queueTitle
            queue = clean
            immutableQueue = clean.toImmutableList()
            // Cleared so the transition caused by setMediaItems does not treat a track of the old
            // queue as the previous one.
            currentTrackId = null
            player.setMediaItems(clean.map(::toMediaItem), startIndex, C.TIME_UNSET)
        }
        startPlayback(player)
    }

    override fun playPause() {
        val player = player ?: return
        arbiter.resumeOnFocusGain = false
        // playWhenReady rather than isPlaying is checked, so a buffering player is paused as well.
        if (player.playWhenReady) {
            player.pause()
            publish()
            return
        }
        if (player.playbackState == Player.STATE_ENDED) {
            player.seekTo(player.currentMediaItemIndex, 0L)
        }
        startPlayback(player)
    }

    override fun seekTo(positionMs: Long) {
        // Negative positions are clamped to 0 and state is republished at once, without waiting
        // for the ticker.
        player?.seekTo(positionMs.coerceAtLeast(0L))
        publish()
    }

    override fun cycleOrder() {
        val player = player ?: return
        // Shuffle off always counts as Default; shuffle on while orderMode is Default counts as
        // Shuffle. The cycle then runs Default, Reversed, Shuffle and back.
        val current = when {
            !player.shuffleModeEnabled -> MusicOrder.Default
            orderMode == MusicOrder.Default -> MusicOrder.Shuffle
            else -> orderMode
        }
        val next = when (current) {
            MusicOrder.Default -> MusicOrder.Reversed
            MusicOrder.Reversed -> MusicOrder.Shuffle
            MusicOrder.Shuffle -> MusicOrder.Default
        }
        orderMode = next
        settingsStore.prefs.edit { putString(KEY_ORDER, next.name) }
        applyOrder(player)
        publish()
    }

    override fun cycleRepeatMode() {
        val player = player ?: return
        // Cycles Off, All, One and back to Off; player modes other than One and All count as Off.
        val current = when (player.repeatMode) {
            Player.REPEAT_MODE_ONE -> MusicRepeatMode.One
            Player.REPEAT_MODE_ALL -> MusicRepeatMode.All
            else -> MusicRepeatMode.Off
        }
        val next = when (current) {
            MusicRepeatMode.Off -> MusicRepeatMode.All
            MusicRepeatMode.All -> MusicRepeatMode.One
            MusicRepeatMode.One -> MusicRepeatMode.Off
        }
        player.repeatMode = when (next) {
            MusicRepeatMode.One -> Player.REPEAT_MODE_ONE
            MusicRepeatMode.All -> Player.REPEAT_MODE_ALL
            MusicRepeatMode.Off -> Player.REPEAT_MODE_OFF
        }
        publish()
    }

    override fun cycleSpeed() {
        val player = player ?: return
        val speeds = MusicQueue.speeds
        val current = player.playbackParameters.speed
        // Steps to the entry after the one matching the current speed, wrapping to the first.
        val index = speeds.indexOfFirst { current - 0.1f <= it } + 1
        val next = speeds.getOrNull(index) ?: speeds.first()
        // Saved so ensurePlayer applies the same speed the next time the player is built.
        settingsStore.prefs.edit { putFloat(KEY_SPEED, next) }
        player.setPlaybackSpeed(next)
        publish()
    }

    override fun setSavedOnDevice(tracks: List<MusicTrack>, save: Boolean) {
        val status = offlineStore._status
        if (save) {
            // Deduplicated by URL; a track that already has any status (saving or saved) is not
            // queued again.
            val pending = tracks
                .distinctBy { it.mediaSource.safeUrl }
                .filter { status.value[it.mediaSource.safeUrl] == null }
            if (pending.isNotEmpty()) {
                status.update { current ->
                    (current + pending.associate { it.mediaSource.safeUrl to MusicOfflineStatus.Saving }).toImmutableMap()
                }
                // trySend does not suspend, so this is safe to call from the player callback that
                // triggers auto-download.
                pending.forEach { offlineStore.queue.trySend(it) }
            }
            return
        }
        // Removing from the status happens at once, while file deletion runs later on the IO
        // dispatcher.
        val urls = tracks.map { it.mediaSource.safeUrl }.toSet()
        status.update { (it - urls).toImmutableMap() }
        offlineStore.appCoroutineScope.launch(offlineStore.dispatchers.io) {
            offlineStore.deleteFiles(urls)
        }
    }

    override fun stop() {
        // Position is saved and the ticker cancelled while the queue still holds the current
        // track.
        arbiter.resumeOnFocusGain = false
        savePosition()
        tickerJob?.cancel()
        // The queue is emptied first, so the transition that clearMediaItems reports finds no track.
        queue = emptyList()
        immutableQueue = queue.toImmutableList()
        queueId = null
        queueTitle = null
        currentTrackId = null
        player?.run {
            stop()
            clearMediaItems()
        }
        AudiblePlaybackController.release(MusicAudibleToken.INSTANCE)
        val connector = serviceConnector as DefaultMusicServiceConnector
        // Releasing the controller future unbinds from the service; setting it to null lets
        // startPlayback build a new one.
        connector.controllerFuture?.let { MediaController.releaseFuture(it) }
        connector.controllerFuture = null
        // Raising the generation marks resolver work started before this point as stale; pending
        // jobs are cancelled and the file map is emptied under the lock, while the files are
        // closed after it is released.
        val files = synchronized(resolver.lock) {
            resolver.generation++
            resolver.pending.values.toList().forEach { it.cancel() }
            resolver.pending.clear()
            resolver.files.values.toList().also { resolver.files.clear() }
        }
        files.forEach { file ->
            file.runCatching { close() }.onFailure { Timber.w(it, "Music: close failed") }
        }
        // Registered tracks are dropped only after the player's items are cleared.
        registry.tracks.clear()
        publish()
        // The service is stopped last, after state has been published as Idle.
        stopService?.invoke()
    }

    override fun syncQueue(queueId: String, next: List<MusicTrack>) {
        // Only the queue that is playing is merged, and only once a player exists.
        if (queueId != this.queueId) return
        val player = player ?: return
        val ids = queue.map { it.id }.toMutableList()
        val inserts = mutableListOf<MusicQueue.Insert>()
        // New tracks are placed right after the last already queued track that precedes them.
        var position = 0
        for (track in next.distinctBy { it.id }) {
            val existing = ids.indexOf(track.id)
            if (existing >= 0) {
                position = existing + 1
                continue
            }
            ids.add(position, track.id)
            val last = inserts.lastOrNull()
            // A new track directly after the previous insert joins that insert, so a run of new
            // tracks becomes one addMediaItems call.
            if (last != null && last.index + last.tracks.size == position) {
                inserts[inserts.lastIndex] = MusicQueue.Insert(last.index, last.tracks + track)
            } else {
                inserts.add(MusicQueue.Insert(position, listOf(track)))
            }
            position++
        }
        if (inserts.isEmpty()) return
        next.forEach { registry.tracks[it.id] = it }
        val updated = queue.toMutableList()
        // Insert indexes already count the earlier inserts, so applying them in order keeps queue
        // and player items aligned.
        for (insert in inserts) {
            updated.addAll(insert.index, insert.tracks)
            player.addMediaItems(insert.index, insert.tracks.map(::toMediaItem))
        }
        queue = updated
        immutableQueue = updated.toImmutableList()
        publish()
    }

    private fun applyOrder(player: ExoPlayer) {
        when (orderMode) {
            MusicOrder.Default -> player.shuffleModeEnabled = false
            MusicOrder.Reversed -> {
                // The shuffle order is built for the item count at the time of the call.
                player.setShuffleOrder(ReversedShuffleOrder(player.mediaItemCount))
                player.shuffleModeEnabled = true
            }
            MusicOrder.Shuffle -> {
                player.setShuffleOrder(ShuffleOrder.DefaultShuffleOrder(player.mediaItemCount))
                player.shuffleModeEnabled = true
            }
        }
    }

    /** Persists only deep mid-track positions (the >10m / >5s / >15s-remaining rule). */
    private fun savePosition() {
        val player = player ?: return
        val track = queue.getOrNull(player.currentMediaItemIndex) ?: return
        // The player's duration is used when it is known, otherwise the track's own, otherwise 0,
        // which the keep rule then rejects.
        val duration = player.duration.takeIf { it != C.TIME_UNSET } ?: track.durationMs ?: 0L
        saveTrackPosition(track, player.currentPosition, duration)
    }

    private fun saveTrackPosition(track: MusicTrack, position: Long, duration: Long) {
        // Kept only for tracks of at least 10 minutes, at least 5 s in and with at least 15 s
        // left. For example, 300,000 ms into a 1,200,000 ms track is saved, while any position in
        // a 300,000 ms track removes the key.
        val value = position.takeIf {
            duration >= POSITION_KEEP_MIN_DURATION_MS &&
                it >= POSITION_KEEP_MIN_MS &&
                duration - it >= POSITION_KEEP_MIN_SAVED_MS
        }
        val key = track.mediaSource.safeUrl
        // The write runs on the IO dispatcher, so a read made just afterwards may not see it yet.
        appCoroutineScope.launch(dispatchers.io) {
            positionStore.prefs.edit {
                if (value != null) putLong(key, value) else remove(key)
            }
        }
    }

    private fun startPlayback(player: ExoPlayer) {
        // Only an idle player needs prepare; a player that is ready, buffering or ended keeps its
        // state.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        val connector = serviceConnector as DefaultMusicServiceConnector
        val context = connector.context
        // A media controller is built once, so that the playback service gets bound; its future is
        // stored on the connector.
        if (connector.controllerFuture == null) {
            val token = SessionToken(context, ComponentName(context, MusicPlaybackService::class.java))
            val future = MediaController.Builder(context, token).buildAsync()
            future.addListener(
                {
                    // If stop has cleared or replaced the stored future by the time this one
                    // completes, it is released instead of kept.
                    if (connector.controllerFuture !== future) MediaController.releaseFuture(future)
                },
                ContextCompat.getMainExecutor(context),
            )
            connector.controllerFuture = future
        }
        AudiblePlaybackController.requestFocus(MusicAudibleToken.INSTANCE)
        player.play()
        publish()
    }

    internal fun publish() {
        val player = player
        // Without a player or queue, state is always Idle, whatever the player still reports.
        if (player == null || queue.isEmpty()) {
            _state.value = MusicPlayerState.Idle
            return
        }
        // An index outside the queue is published as -1, with no current track.
        val index = player.currentMediaItemIndex.takeIf { it in queue.indices } ?: -1
        val track = queue.getOrNull(index)
        // A zero or unknown player duration falls back to the track's duration, then to 0.
        val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0L } ?: track?.durationMs ?: 0L
        val position = player.currentPosition
        // Remembers position and duration only for the track the last transition set, for use at
        // the next transition.
        if (track != null && track.id == currentTrackId) {
            lastPositionMs = position
            lastDurationMs = duration
        }
        _state.value = MusicPlayerState(
            queueId = queueId,
            queueTitle = queueTitle,
            queue = immutableQueue,
            currentIndex = index,
            isPlaying = player.isPlaying,
            isBuffering = player.playWhenReady && player.playbackState == Player.STATE_BUFFERING,
            positionMs = position,
            durationMs = duration,
            order = when {
                !player.shuffleModeEnabled -> MusicOrder.Default
                orderMode == MusicOrder.Default -> MusicOrder.Shuffle
                else -> orderMode
            },
            repeatMode = when (player.repeatMode) {
                Player.REPEAT_MODE_ONE -> MusicRepeatMode.One
                Player.REPEAT_MODE_ALL -> MusicRepeatMode.All
                else -> MusicRepeatMode.Off
            },
            speed = player.playbackParameters.speed,
            hasNext = player.hasNextMediaItem(),
            hasPrevious = player.hasPreviousMediaItem(),
            hasError = player.playerError != null,
        )
    }

    private fun toMediaItem(track: MusicTrack): MediaItem {
        // Metadata comes from the tags known right now, looked up by the track's URL; tags
        // resolved later do not change items already queued.
        val tags = _tags.value[track.mediaSource.safeUrl]
        val metadata = MediaMetadata.Builder()
            .setTitle(track.displayTitle(tags))
            .setArtist(track.displayArtist(tags))
            .setAlbumTitle(tags?.album)
            .setArtworkUri(tags?.artworkPath?.let { Uri.fromFile(File(it)) })
            .setIsPlayable(true)
            .setIsBrowsable(false)
            .build()
        return MediaItem.Builder()
            .setMediaId(track.id)
            .setUri(Uri.Builder().scheme("larpgram-music").authority("track").appendPath(track.id).build())
            .setMimeType(track.mimeType?.takeIf { it.startsWith("audio/") })
            .setMediaMetadata(metadata)
            .build()
    }

    private companion object {
        const val KEY_ORDER = "order"
        const val KEY_SPEED = "speed"
        /**
         * 600,000 ms is 10 minutes, the shortest track whose position is kept.
         */
        const val POSITION_KEEP_MIN_DURATION_MS = 600_000L
        const val POSITION_KEEP_MIN_MS = 5_000L
        const val POSITION_KEEP_MIN_SAVED_MS = 15_000L
    }

    /**
     * Builds a new player on each call, invoking every provider again in constructor order.
     */
    class MetroFactory(
        val playerFactory: Provider<*>,
        val serviceConnector: Provider<*>,
        val registry: Provider<*>,
        val resolver: Provider<*>,
        val positionStore: Provider<*>,
        val tagsStore: Provider<*>,
        val offlineStore: Provider<*>,
        val settingsStore: Provider<*>,
        val autoDownloadPolicy: Provider<*>,
        val dispatchers: Provider<*>,
        val appCoroutineScope: Provider<*>,
    ) : Factory<DefaultMusicPlayer> {
        /**
         * Each provider result is cast to the constructor's type, so a provider returning any
         * other type throws a ClassCastException here.
         */
        override fun invoke(): DefaultMusicPlayer = DefaultMusicPlayer(
            playerFactory() as MusicPlayerFactory,
            serviceConnector() as MusicServiceConnector,
            registry() as MusicTrackRegistry,
            resolver() as MusicTrackResolver,
            positionStore() as SharedPreferencesTrackPositionStore,
            tagsStore() as SharedPreferencesTrackTagsStore,
            offlineStore() as MusicOfflineStore,
            settingsStore() as SharedPreferencesMusicSettingsStore,
            autoDownloadPolicy() as MusicAutoDownloadPolicy,
            dispatchers() as CoroutineDispatchers,
            appCoroutineScope() as CoroutineScope,
        )
    }
}
