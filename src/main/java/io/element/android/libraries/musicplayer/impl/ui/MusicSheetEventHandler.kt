/*
 * Routes each music sheet event to the player, the profile change helper or the share and save
 * state. invoke casts the captured values back to their types, then picks one branch per event.
 * Playback events call the DefaultMusicPlayer reached through the presenter, and profile events go
 * through SharePresenter.present$changeProfile. Share and save events write the shared Compose
 * MutableState holders. Saving first marks the save state Loading, then launches a
 * ShareTrackCoroutine on the captured scope, which later writes Success or Failure into that same
 * state.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.runtime.MutableState
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncAction.Failure
import io.element.android.libraries.architecture.AsyncAction.Loading
import io.element.android.libraries.architecture.AsyncAction.Success
import io.element.android.libraries.architecture.AsyncAction.Uninitialized
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicPlayerState
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Event handler with two variants:
 * - classId 0 handles [MusicSheetEvent]s of the music sheet,
 * - classId 1 handles [EditUserProfileEvent]s of the profile editor.
 */
class MusicSheetEventHandler private constructor(
    private val classId: Int,
    signature: String,
    private val currentTrack: Any?,
    private val scope: CoroutineScope?,
    private val playerDelegate: MutableState<Any?>?,
    private val owner: Any?,
    private val saveActionDelegate: Any?,
    private val profileButton: Any?,
    private val isOwnPlaylist: Boolean,
    private val profileActionDelegate: MutableState<Any?>?,
    private val tagsDelegate: MutableState<Any?>?,
    private val canShareDelegate: MutableState<Any?>?,
    private val shareTrackDelegate: MutableState<Any?>?
) : FunctionReferenceImpl(1, Intrinsics.Kotlin::class.java, "handleEvent", signature, 0), (Any?) -> Any? {

    /**
     * Builds the classId 0 handler. Arguments are passed on in a different order than they are
     * taken: presenter lands in owner, playerState in playerDelegate, saveAction in
     * saveActionDelegate and button in profileButton.
     */
    constructor(
        track: MusicTrack?,
        presenter: SharePresenter,
        playerState: MutableState<Any?>,
        button: ProfileButton,
        scope: CoroutineScope,
        profileAction: MutableState<Any?>,
        tags: MutableState<Any?>,
        isOwnPlaylist: Boolean,
        canShare: MutableState<Any?>,
        shareTrack: MutableState<Any?>,
        saveAction: MutableState<Any?>
    ) : this(
        0,
        "present\$handleEvent(Lio/element/android/libraries/musicplayer/api/MusicTrack;Lio/element/android/libraries/musicplayer/impl/ui/MusicSheetPresenter;Landroidx/compose/runtime/State;Lio/element/android/libraries/musicplayer/impl/ui/ProfileButton;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/State;ZLandroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lio/element/android/libraries/musicplayer/impl/ui/MusicSheetEvent;)V",
        track,
        scope,
        playerState,
        presenter,
        saveAction,
        button,
        isOwnPlaylist,
        profileAction,
        tags,
        canShare,
        shareTrack
    )

    /**
     * Only classId 0 has a body; any other classId makes error throw an IllegalStateException.
     */
    override fun invoke(obj: Any?): Any? = when (classId) {
        0 -> {
            val event = obj as MusicSheetEvent
            val track = currentTrack as MusicTrack?
            val presenter = owner as SharePresenter
            // The player is read from presenter.appCoroutineScope and cast to MusicPlayer; each
            // branch below casts it again to DefaultMusicPlayer before calling it.
            val player = presenter.appCoroutineScope as MusicPlayer
            val button = profileButton as ProfileButton
            val saveActionState = saveActionDelegate as MutableState<Any?>
            
            // This when has no subject, so the first matching condition wins: is for events
            // carrying data, == for object events. An event matching no branch changes nothing.
            when {
                event is MusicSheetEvent.Play -> {
                    // If the current track has id "a", Play("a") only toggles play and pause,
                    // while Play("b") restarts the loaded queue at "b".
                    if (event.trackId == track?.id) {
                        (player as DefaultMusicPlayer).playPause()
                    } else {
                        // When the player state has no queueId, the event is dropped; otherwise
                        // the same queue and queueTitle are replayed from event.trackId.
                        val id = (playerDelegate!!.value as MusicPlayerState).queueId
                        if (id != null) {
                            val state = playerDelegate.value as MusicPlayerState
                            (player as DefaultMusicPlayer).play(id, state.queue, event.trackId, state.queueTitle)
                        }
                    }
                }
                event == MusicSheetEvent.PlayPause -> (player as DefaultMusicPlayer).playPause()
                // Seeks only when a following item exists, so on the last item nothing moves.
                // publish runs either way so observers get the current state.
                event == MusicSheetEvent.Next -> {
                    val p = (player as DefaultMusicPlayer).player
                    if (p != null && p.hasNextMediaItem()) p.seekToNextMediaItem()
                    player.publish()
                }
                // The safe call skips the seek when there is no underlying player, but publish
                // still runs.
                event == MusicSheetEvent.Previous -> {
                    (player as DefaultMusicPlayer).player?.seekToPrevious()
                    player.publish()
                }
                // positionMs is passed straight to seekTo without clamping here.
                event is MusicSheetEvent.Seek -> (player as DefaultMusicPlayer).seekTo(event.positionMs)
                event == MusicSheetEvent.CycleSpeed -> (player as DefaultMusicPlayer).cycleSpeed()
                event == MusicSheetEvent.CycleOrder -> (player as DefaultMusicPlayer).cycleOrder()
                event == MusicSheetEvent.CycleRepeat -> (player as DefaultMusicPlayer).cycleRepeatMode()
                // With a non-null current track, an Add button adds it to the profile and any
                // other button removes it. The last flag is always false on this path.
                event == MusicSheetEvent.ToggleProfile -> {
                    if (track != null) {
                        SharePresenter.`present$changeProfile`(scope, profileActionDelegate, presenter, tagsDelegate, playerDelegate, track, button == ProfileButton.Add, false)
                    }
                }
                // The track is looked up by id in the current queue, so an id not in the queue
                // does nothing. It is always a removal, and isOwnPlaylist is passed as the last
                // flag.
                event is MusicSheetEvent.RemoveFromProfile -> {
                    val queue = (playerDelegate!!.value as MusicPlayerState).queue
                    val remTrack = queue.find { it.id == event.trackId }
                    if (remTrack != null) {
                        SharePresenter.`present$changeProfile`(scope, profileActionDelegate, presenter, tagsDelegate, playerDelegate, remTrack, false, isOwnPlaylist)
                    }
                }
                // Opening the share target needs canShare to be true; the stored value is the
                // current track, which may be null.
                event == MusicSheetEvent.Share -> {
                    val canShare = canShareDelegate!!.value as Boolean
                    if (canShare) shareTrackDelegate!!.value = track
                }
                // Clears the share target so the share UI closes.
                event == MusicSheetEvent.DismissShare -> {
                    shareTrackDelegate!!.value = null
                }
                // A second tap while the state is Loading is ignored. Setting Loading before the
                // launch keeps a repeated event from starting a second export.
                event == MusicSheetEvent.SaveToMusic -> {
                    val canShare = canShareDelegate!!.value as Boolean
                    if (canShare && saveActionState.value !is Loading && track != null) {
                        saveActionState.value = Loading
                        // The (presenter, track, state) constructor selects the export variant,
                        // which ends by writing Success or Failure to saveActionState.
                        scope!!.launch(block = ShareTrackCoroutine(presenter, track, saveActionState))
                    }
                }
                // Resets the finished save outcome so it is shown only once.
                event == MusicSheetEvent.ClearSaveAction -> {
                    saveActionState.value = Uninitialized
                }
                // Resets the finished profile action outcome in the same way.
                event == MusicSheetEvent.ClearProfileAction -> {
                    profileActionDelegate!!.value = Uninitialized
                }
            }
            
            // Every event handled by classId 0 returns Unit.
            Unit
        }
        
        // classId 1, the profile editor's handler, was merged into this class; its body is in
        // features/preferences/impl/user/editprofile/EditUserProfileEventHandler.kt (not in the build).
        else -> error("no body for classId $classId")
    }
}
