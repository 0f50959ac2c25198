/*
 * Renders three Compose pieces from one music player and one share presenter: a now-playing bar, a
 * player sheet with a share sheet over it, and a music row on a profile. The bar and the profile
 * row open the same PlayerSheet, whose content follows the sheet presenter's state rather than the
 * player itself. The profile row first loads a track list, from ownTracks for the own profile or
 * from the other user's profile. On click it queues that list in the player and then opens the
 * sheet. "Show in chat" closes both sheets and emits a chat request on the music navigation's
 * events.
 */
package io.element.android.libraries.musicplayer.impl.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrix.ui.share.TgShareSheet
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.ProfileMusicTrack
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicScreen
import io.element.android.libraries.musicplayer.api.MusicNavigation
import io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic
import ru.mangokokos.larpgram.R

/**
 * Compose UI for the now-playing bar, the player sheet with its share sheet,
 * and the music row shown on a user's profile.
 */
class DefaultMusicPlayerUi(
    private val context: Context,
    private val sessionId: String,
    val musicPlayer: MusicPlayer,
    private val sheetPresenter: SharePresenter,
    private val profileMusic: DefaultProfileMusic,
    private val client: MatrixClient,
    private val savedMessages: DefaultSavedMessages,
    val trackSender: MusicTrackSender,
    private val sharer: MusicTrackSharer,
    private val musicNavigation: DefaultMusicNavigation,
) {
    @Composable
    fun NowPlayingBar(modifier: Modifier) {
        // The cast requires musicPlayer to be a DefaultMusicPlayer, since state and tags are
        // collected from that class.
        val player = musicPlayer as DefaultMusicPlayer
        val state by player.state.collectAsState()
        val tags by player.tags.collectAsState()
        // rememberSaveable keeps the sheet open across configuration changes.
        var showSheet by rememberSaveable { mutableStateOf(false) }
        val track = state.currentTrack
        // The bar expands and fades in when a current track appears, and shrinks and fades out
        // when it becomes null.
        AnimatedVisibility(
            visible = track != null,
            modifier = modifier,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            nowPlayingContent(track, this@DefaultMusicPlayerUi, { showSheet = true }, tags, state)
        }
        // The sheet is composed only while there is a current track, even if showSheet is still
        // set.
        if (showSheet && track != null) {
            PlayerSheet(onDismiss = { showSheet = false })
        }
    }

    @Composable
    fun PlayerSheet(onDismiss: () -> Unit) {
        val sheetState = sheetPresenter.present()
        val sheetTrack = sheetState.current
        // With no current track the sheet closes itself, and LaunchedEffect runs onDismiss after
        // composition instead of during it, once for this entry.
        if (sheetTrack == null) {
            LaunchedEffect(Unit) { onDismiss() }
            return
        }
        MusicSheet(state = sheetState, onDismiss = onDismiss)
        // The share sheet is drawn over the music sheet only while the state holds a track to
        // share; otherwise only the music sheet shows.
        val shareTarget = sheetState.shareTrack ?: return
        val roomId = shareTarget.roomId
        val eventId = shareTarget.eventId
        // The chat link needs a room id, an event id and a track from this session; a track with a
        // room id but a null event id gets no link.
        val showInChat = roomId != null && eventId != null && shareTarget.sessionId == sessionId
        // Keyed remember calls keep the same lambda instances across recompositions until a key
        // changes.
        val onSendToChat = remember(sheetState) { { musicSheetAction(sheetState) } }
        val onCombineShareSheet: suspend (List<RoomId>, String) -> Unit = remember(this, shareTarget) {
            { roomIds, message -> trackSender.combineShareSheet(shareTarget, roomIds, message) }
        }
        val onReadShareSheet: suspend () -> Unit = remember(this, shareTarget) {
            { readShareSheet(shareTarget, musicNavigation) }
        }
        val showInChatLabel = if (showInChat) stringResource(R.string.larpgram_share_show_in_chat) else null
        val onShowInChat = if (showInChat) {
            remember(onDismiss, sheetState, this, roomId, eventId) {
                { popupAction(sheetState, onDismiss, roomId, eventId) }
            }
        } else {
            null
        }
        // Dismissing the share sheet runs musicSheetAction with the sheet state; confirmLabel and
        // onConfirm are both null when the chat link is hidden.
        TgShareSheet(
            matrixClient = client,
            savedMessages = savedMessages,
            onDismiss = onSendToChat,
            onSend = { roomIds, message -> runCatching { onCombineShareSheet(roomIds, message) } },
            onError = {},
            confirmLabel = showInChatLabel,
            onConfirm = onShowInChat,
        )
    }

    @Composable
    fun ProfileMusicRow(userId: String, roomId: RoomId?, modifier: Modifier) {
        // A profile counts as own only when its user id string equals the session id.
        val isOwn = userId == sessionId
        val owned = profileMusic.ownTracks.collectAsState(profileMusic.ownTracks.value)
        // remember(userId) resets the list to empty when another user is shown, so the previous
        // user's tracks do not linger while the new list loads.
        var remote by remember(userId) { mutableStateOf(emptyList<ProfileMusicTrack>()) }
        // For the own profile this only refreshes ownTracks, and the empty list it assigns goes
        // unused.
        LaunchedEffect(UserId(userId)) { remote = searchBarEffect(isOwn, userId) }
        // A null ownTracks value counts as an empty list.
        val tracks = if (isOwn) owned.value ?: emptyList() else remote
        var showSheet by rememberSaveable { mutableStateOf(false) }
        // Only the first available track is shown.
        val track = tracks.firstOrNull() ?: return
        // A click queues the whole list, not only the shown first track, before opening the sheet.
        ProfileMusicRowView(
            title = track.title,
            artist = track.artist,
            onClick = {
                openProfileMusic(userId, roomId, tracks)
                showSheet = true
            },
            modifier = modifier,
        )
        if (showSheet) {
            PlayerSheet(onDismiss = { showSheet = false })
        }
    }

    // --- its own helpers that no file holds

    /** The profile's music list for [userId]: another user's is read from their profile; the own list comes from ownTracks, refreshed here. */
    private suspend fun searchBarEffect(isOwn: Boolean, userId: String): List<ProfileMusicTrack> {
        // The own list is not returned here; refreshOwn updates ownTracks, which the row collects.
        if (isOwn) {
            profileMusic.refreshOwn()
            return emptyList()
        }
        // A failed profile lookup yields an empty list, so the row renders nothing.
        return profileMusic.tracks(UserId(userId)).getOrNull() ?: emptyList()
    }

    /** Plays [userId]'s profile [tracks] from the first, as the queue of their profile. */
    private fun openProfileMusic(userId: String, roomId: RoomId?, tracks: List<ProfileMusicTrack>) {
        // Each profile entry becomes a MusicTrack whose url also builds its MediaSource, tagged
        // with this session's id.
        val queue = tracks.map {
            MusicTrack(it.url, sessionId, null, null, MediaSource(it.url), it.filename, it.mimeType, it.size, it.durationMs, it.title, it.artist)
        }
        // The list is non-empty here because the row returns early without a track, and first()
        // would throw otherwise; for user id u1 the queue id is profile:u1.
        musicPlayer.play(profileQueueId(userId), queue, queue.first().id, userId)
    }

    /**
     * "Show in chat": the share sheet and the player sheet close, and the music navigation asks the
     * session's flow to open [roomId] (its message [eventId]).
     */
    private fun popupAction(state: MusicSheetState, onDismiss: () -> Unit, roomId: String, eventId: String) {
        // The share sheet is closed in the sheet state first, then the player sheet, then the
        // request is emitted; tryEmit does not suspend and its result is not checked.
        state.eventSink(MusicSheetEvent.DismissShare)
        onDismiss()
        musicNavigation.events.tryEmit(MusicScreen.Chat(MusicNavigation.Request(roomId, eventId)))
    }

    /** After the share sheet (share to chats: not in the build yet). */
    private suspend fun readShareSheet(track: MusicTrack, musicNavigation: DefaultMusicNavigation): Unit = TODO("share to chats")
}

/** The player's queue id for the music of [userId]'s profile. */
fun profileQueueId(userId: String) = "profile:$userId"
