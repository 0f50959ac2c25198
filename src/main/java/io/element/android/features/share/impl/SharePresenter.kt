package io.element.android.features.share.impl

import android.content.Context
import android.content.Intent
import dev.zacsweers.metro.Provider
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaupload.api.MediaSender
import io.element.android.services.analytics.api.AnalyticsService
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicPlayerState
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.MusicTrackTags
import io.element.android.libraries.musicplayer.api.displayArtist
import io.element.android.libraries.musicplayer.api.displayTitle
import io.element.android.libraries.musicplayer.impl.AndroidMusicLibraryExporter
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic
import io.element.android.libraries.musicplayer.impl.profile.ProfileMusicCodec
import io.element.android.libraries.musicplayer.api.ProfileMusicTrack
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.musicplayer.impl.ui.profileQueueId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetEventHandler
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetState
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetTrack
import io.element.android.libraries.musicplayer.impl.ui.ProfileButton
import io.element.android.libraries.musicplayer.impl.ui.ShareTrackCoroutine
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope

/**
 * Presents the share screen.
 */
class SharePresenter(
    val room: JoinedRustRoom?,
    private val analyticsService: AnalyticsService?,
) {
    // --- the music player sheet's presenter, which R8 merged into this class

    /** The player; the sheet's event handler reads it under this name. */
    var appCoroutineScope: Any? = null

    /** The session's [MusicCopyPolicy] (the copy check before share and save). */
    var shareDataSender: Any? = null

    /** The [AndroidMusicLibraryExporter] (save to the device's music). */
    var shareActionState: Any? = null
    private var sessionId: String? = null
    private var profileMusic: DefaultProfileMusic? = null

    constructor(
        sessionId: String,
        musicPlayer: MusicPlayer,
        profileMusic: DefaultProfileMusic,
        copyPolicy: MusicCopyPolicy,
        exporter: AndroidMusicLibraryExporter,
    ) : this(null, null) {
        this.sessionId = sessionId
        this.appCoroutineScope = musicPlayer
        this.profileMusic = profileMusic
        this.shareDataSender = copyPolicy
        this.shareActionState = exporter
    }

    /** The sheet's state: the player's queue, current track and transport, its events through [MusicSheetEventHandler]. */
    @Composable
    fun present(): MusicSheetState {
        val player = appCoroutineScope as MusicPlayer
        val playerState = remember { mutableStateOf<Any?>(player.state.value) }
        val tags = remember { mutableStateOf<Any?>(player.tags.value) }
        LaunchedEffect(player) { player.state.collect { playerState.value = it } }
        LaunchedEffect(player) { player.tags.collect { tags.value = it } }
        val profileAction = remember { mutableStateOf<Any?>(AsyncAction.Uninitialized) }
        val saveAction = remember { mutableStateOf<Any?>(AsyncAction.Uninitialized) }
        val canShare = remember { mutableStateOf<Any?>(false) }
        val shareTrack = remember { mutableStateOf<Any?>(null) }
        val scope = rememberCoroutineScope()
        val state = playerState.value as MusicPlayerState
        val trackTags = tags.value as Map<String, MusicTrackTags>
        val track = state.currentTrack
        // The copy check runs again for each track that becomes current.
        LaunchedEffect(track) { ShareTrackCoroutine(track, this@SharePresenter, canShare).invoke(this) }
        // The profile's music: Remove while the track (or its copy) is on the own profile,
        // Add otherwise; hidden until the own list is read. The own profile's queue may drop its tracks.
        val profile = profileMusic!!
        val ownTracks = profile.ownTracks.collectAsState().value
        LaunchedEffect(profile) { profile.refreshOwn() }
        val isOwnPlaylist = state.queueId == profileQueueId(sessionId!!)
        val button = when {
            track == null || ownTracks == null -> ProfileButton.Hidden
            isOwnPlaylist || ownTracks.any { it.isCopyOf(track) } -> ProfileButton.Remove
            else -> ProfileButton.Add
        }
        val eventSink = MusicSheetEventHandler(track, this, playerState, button, scope, profileAction, tags, isOwnPlaylist, canShare, shareTrack, saveAction)
        val rows = state.queue.mapIndexed { index, t ->
            val tag = trackTags[t.mediaSource.safeUrl]
            MusicSheetTrack(t.id, t.displayTitle(tag), t.displayArtist(tag), t.durationMs, t.fileSize, tag?.artworkPath, index == state.currentIndex)
        }.toImmutableList()
        return MusicSheetState(
            title = state.queueTitle,
            tracks = rows,
            current = rows.getOrNull(state.currentIndex),
            isPlaying = state.isPlaying,
            positionMs = state.positionMs,
            durationMs = state.durationMs,
            speed = state.speed,
            order = state.order,
            repeatMode = state.repeatMode,
            hasNext = state.hasNext,
            hasPrevious = state.hasPrevious,
            profileButton = button,
            profileAction = profileAction.value as AsyncAction<*>,
            canRemoveTracks = isOwnPlaylist,
            eventSink = { eventSink(it) },
            shareTrack = shareTrack.value as MusicTrack?,
            canShare = canShare.value as Boolean,
            saveAction = saveAction.value as AsyncAction<*>,
        )
    }

    companion object {
        /**
         * Adds [track] to the own profile's music (an open copy uploaded, [tags] giving its title and artist) or
         * removes it: from the own profile's queue ([isOwnPlaylist]) the entry of its url, else the entries
         * copied from it. [profileAction] goes Loading, then Success with the button it leaves, or Failure.
         */
        @JvmStatic
        fun `present$changeProfile`(
            scope: CoroutineScope?,
            profileAction: MutableState<Any?>?,
            presenter: SharePresenter,
            tags: MutableState<Any?>?,
            playerState: MutableState<Any?>?,
            track: MusicTrack,
            add: Boolean,
            isOwnPlaylist: Boolean,
        ) {
            val profile = presenter.profileMusic!!
            profileAction!!.value = AsyncAction.Loading
            scope!!.launch {
                profileAction.value = runCatching {
                    withContext(Dispatchers.IO) {
                        if (add) {
                            val tag = (tags!!.value as Map<String, MusicTrackTags>)[track.mediaSource.safeUrl]
                            val url = profile.uploadOpenCopy(track)
                            val entry = ProfileMusicTrack(url, track.displayTitle(tag), track.displayArtist(tag), track.durationMs, track.mimeType, track.fileSize, track.filename, ProfileMusicCodec.originOf(track))
                            profile.add(entry, null, null).getOrThrow()
                            ProfileButton.Remove
                        } else {
                            val own = profile.tracks(UserId(presenter.sessionId!!)).getOrThrow()
                            own.filter { if (isOwnPlaylist) it.url == track.mediaSource.url else it.isCopyOf(track) }
                                .forEach { profile.remove(it).getOrThrow() }
                            ProfileButton.Add
                        }
                    }
                }.fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) })
            }
        }

        /** A profile entry is [track] itself or a copy of it (its origin). */
        private fun ProfileMusicTrack.isCopyOf(track: MusicTrack) = url == track.mediaSource.url || origin == ProfileMusicCodec.originOf(track)
    }

    // --- end of the music player sheet's presenter

    /** Creates the share screen's presenter. */
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory] (the session's client). */
        class Impl(@JvmField val delegateFactory: Provider<*>, private val context: Context) : Factory {
            // --- share into the app
            /** Sends what [intent] shares (its text, or its image uploaded as is) to each of [roomIds]; true when every room got it. */
            suspend fun share(intent: Intent, roomIds: List<RoomId>): Boolean {
                val client = delegateFactory() as MatrixClient
                val data = DefaultShareIntentHandler().read(intent) ?: return false
                return roomIds.map { roomId ->
                    client.getJoinedRoom(roomId)?.use { room ->
                        when (data) {
                            is ShareIntentData.PlainText -> room.liveTimeline.sendMessage(data.text.orEmpty(), null).isSuccess
                            is ShareIntentData.Uris -> MediaSender(context, room).run {
                                runCatching { send(data.uris.map { prepare(it.uri!!, it.mimeType ?: data.mimeType!!, highQuality = true) }, null, null).getOrThrow() }.also { cleanUp() }.isSuccess
                            }
                        }
                    } ?: false
                }.all { it }
            }
            // --- end of share into the app
        }
    }
}
