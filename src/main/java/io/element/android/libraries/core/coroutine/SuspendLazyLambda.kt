/*
 * Packs many unrelated no-argument callbacks into one function type. A SuspendLazyLambda keeps two
 * untyped captured values and an integer classId. Its invoke method picks the branch for that
 * classId, casts the two values to the types that branch needs, and returns the branch's result.
 * Nothing is checked before the casts, so the constructor arguments must fit the classId or invoke
 * throws ClassCastException. Some branches only launch coroutine work in a given scope and return
 * at once; others call a callback or change Compose state synchronously.
 */
package io.element.android.libraries.core.coroutine

import android.net.Uri

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State

import io.element.android.emojibasebindings.Emoji
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.shared.tg.TgProfileMenuItem
import io.element.android.libraries.chatcleanup.impl.DefaultChatCleanupService
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.recent.RecentDirectRoom
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryEvent
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryMode
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryState
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinkItem
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinksDataSource
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerEvent
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData.MediaViewerData
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerState
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.roomselect.impl.RoomSelectEvent
import io.element.android.libraries.roomselect.impl.RoomSelectState
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.view.models.LinkAction
import io.element.android.x.intent.SafeUriHandler

import java.io.InputStream
import java.util.UUID

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

import org.gallarel.rustcomponents.sdk.LiveLocationsObserver
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.TimelineInterface

import timber.log.Timber

/**
 * Implements () -> Any?, so an instance can be passed wherever a plain zero-argument callback is
 * expected; first and second are fixed at construction and read again on every invoke.
 */
class SuspendLazyLambda(
    private val first: Any?,
    private val second: Any?,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // A branch that ends in a callback call yields that call's result, and one that ends in an
        // assignment yields Unit; any classId that is not 0 to 28, negative ones included, reaches
        // the else branch.
        return when (classId) {
            0 -> {
                val coroutineContext = first as CoroutineContext
                // Each invoke starts the initializer again with a fresh deferred, so two calls run
                // it twice and return two separate deferreds.
                val initializer = second as suspend () -> Any?
                val deferred = CompletableDeferred<Any?>()
                // The deferred is returned at once and completes when initializer returns or throws
                // inside a scope built on coroutineContext.
                CoroutineScope(coroutineContext).launch {
                    try {
                        deferred.complete(initializer())
                    } catch (e: Throwable) {
                        // Any Throwable from the initializer, cancellation included, is stored in
                        // the deferred rather than thrown into the launched scope, so awaiting
                        // callers see the same failure.
                        deferred.completeExceptionally(e)
                    }
                }
                deferred
            }
            1 -> {
                val onRoomClick = first as ((RoomId) -> Unit)
                val recentDirectRoom = second as RecentDirectRoom
                onRoomClick.invoke(recentDirectRoom.roomId)
            }
            2 -> {
                val coroutineScope = first as CoroutineScope
                val lazyGridState = second as LazyGridState
                coroutineScope.launch { lazyGridState.scrollToItem(0) }
                // The trailing Unit makes this branch yield Unit instead of the Job returned by
                // launch.
                Unit
            }
            3 -> {
                val openUserProfile = first as ((UserId) -> Unit)
                val userProfileState = second as UserProfileState
                openUserProfile.invoke(userProfileState.userId)
            }
            4 -> {
                val menuItem = first as TgProfileMenuItem
                val expanded = second as MutableState<Boolean>
                // The menu is collapsed before the item's action runs, so the action already sees
                // expanded as false.
                expanded.value = false
                menuItem.onClick.invoke()
            }
            5 -> {
                val service = first as DefaultChatCleanupService
                val roomId = RoomId(second as String)
                val job = service.pendingDeletes.remove(roomId)
                job?.cancel()
                // remove also drops the map entry, so a second call for the same room finds
                // nothing to cancel; the branch yields Unit either way.
                Unit
            }
            6 -> {
                val transform = first as ((Any?) -> Any?)
                val stateFlow = second as StateFlow<Any?>
                transform(stateFlow.value)
            }
            7 -> {
                val self = first as ParcelableSnapshotMutableIntState
                val other = second as ParcelableSnapshotMutableIntState
                // Only the current int values are compared: states holding 3 and 3 give true even
                // though they are different objects.
                val result = (self.intValue == other.intValue)
                result
            }
            8 -> {
                val none = first as ImmutableList<Float>
                val points = (second as State<Int>).value
                // Resamples to points values. Zero or fewer gives an empty list, and an empty
                // source gives points zeros. A source no longer than points is returned unchanged,
                // so it can hold fewer than points values. Otherwise element i is read at index
                // round(size / points * i). Example: size 10 and points 4 read indices 0, 3 (2.5
                // rounds up), 5 and 8.
                if (points <= 0) persistentListOf<Float>() else if (none.isEmpty()) List(points) { 0f }.toImmutableList() else if (none.size <= points) none.toImmutableList() else (0 until points)
                    .map { i -> none[(none.size.toDouble() / points * i.toDouble()).roundToInt()] }.toImmutableList()
            }
            9 -> {
                val showDialog = first as MutableState<Boolean>
                val selectedIndex = second as ParcelableSnapshotMutableIntState
                // Closing the dialog and setting the selected index to -1 happen together in one
                // callback.
                showDialog.value = false
                selectedIndex.intValue = -1
            }
            10 -> {
                val onEmojiSelect = first as ((Emoji) -> Unit)
                onEmojiSelect(second as Emoji)
            }
            11 -> {
                val handle = first as TaskHandle
                val liveLocationsObserver = second as LiveLocationsObserver
                // The task handle is cancelled and destroyed before the observer is destroyed, and
                // both happen in this fixed order on every call.
                handle.cancelAndDestroy()
                liveLocationsObserver.destroy()
            }
            12 -> {
                val timeline = first as TimelineInterface
                val timelineDiffFlow = second as TaskHandle

                // The timeline is logged before its diff task is cancelled, so the log line
                // appears even if cancelAndDestroy throws.
                Timber.d("Close timelineDiffFlow for TimelineInterface $timeline")
                timelineDiffFlow.cancelAndDestroy()
            }
            13 -> {
                val onForwardMessage = first as ((ForwardedMessage) -> Unit)
                onForwardMessage(second as ForwardedMessage)
            }
            14 -> {
                val members = first as List<RoomMember>?
                val userId = UserId(second as String)
                // Returns null when members is null or holds no member with this id; when several
                // members match, the first in list order is returned.
                members?.firstOrNull { it.userId == userId }
            }
            15 -> {
                // This bare cast smart-casts second to Uri for the next line. The stream is cast
                // to non-null InputStream, so a null result from openInputStream makes this throw
                // instead of returning null.
                second as Uri
                (first as AndroidMediaPreProcessor).contentResolver.openInputStream(second) as InputStream
            }
            16 -> {
                val onRemove = first as (MediaBottomSheetState.DeleteConfirmation) -> Unit
                onRemove(second as MediaBottomSheetState.DeleteConfirmation)
            }
            17 -> {
                val state = first as MediaGalleryState
                val mode = second as MediaGalleryMode
                // Sends one ChangeMode event carrying the captured mode; the state object is not
                // changed here directly.
                state.eventSink(MediaGalleryEvent.ChangeMode(mode))
            }
            18 -> {
                val onIndexChanged = first as ((Float) -> Unit)
                val pendingHighlightedIndex = second as ParcelableSnapshotMutableFloatState
                onIndexChanged(pendingHighlightedIndex.floatValue)
                // The pending value is passed on first and then reset to -1f, so a second invoke
                // with no new value in between passes -1f.
                pendingHighlightedIndex.floatValue = -1f
            }
            19 -> {
                val coroutineScope = first as CoroutineScope
                val timelineDataSource = second as TimelineMediaGalleryDataSource
                // close runs inside the launched coroutine, so invoke returns before closing
                // finishes, and the branch yields Unit rather than the Job.
                coroutineScope.launch { timelineDataSource.close() }
                Unit
            }
            20 -> {
                val coroutineScope = first as CoroutineScope
                val repository = second as ProfileLinksDataSource
                // As with the gallery data source, destroy runs inside the launched coroutine, so
                // invoke returns Unit before destroy completes.
                coroutineScope.launch { repository.destroy() }
                Unit
            }
            21 -> {
                val callback = first as MusicPlayer
                val currentList = second as List<*>
                // The whole captured list is passed at once, always with true as the second
                // argument.
                callback.setSavedOnDevice(currentList, true)
            }
            22 -> {
                val action = first as ((MusicTrack) -> Unit)
                val track = second as MusicTrack
                action.invoke(track)
            }
            23 -> {
                val uriHandler = first as SafeUriHandler
                val linkItem = second as ProfileLinkItem
                try {
                    // first() throws NoSuchElementException when urls is empty. That error, and
                    // any failure from openUri, is dropped by the empty catch, so invoke yields
                    // Unit in every case.
                    val urlString = linkItem.urls.first()
                    uriHandler.openUri(urlString)
                } catch (e: Throwable) {}
            }
            24 -> {
                val uriHandler = first as SafeUriHandler
                val urlString = second as String
                try {
                    // Same pattern as the branch above but with a plain string; any failure while
                    // opening is dropped and the branch yields Unit.
                    uriHandler.openUri(urlString)
                } catch (e: Throwable) {}
            }
            25 -> {
                val eventSink = (first as MediaViewerState).eventSink
                val data = second as MediaViewerData
                // The share prompt is dismissed before the save request, so the event sink always
                // receives DismissShare first.
                eventSink(MediaViewerEvent.DismissShare)
                eventSink(MediaViewerEvent.SaveOnDisk(data))
            }
            26 -> {
                val state = first as RoomSelectState
                val hideForwardedFromAlert = (second as MutableState<Boolean>)
                // The toggle event is sent first, and then the alert flag is cleared.
                state.eventSink.invoke(RoomSelectEvent.ToggleHideForwardAuthor)
                hideForwardedFromAlert.value = false
            }
            27 -> {
                val onSendMessage = first as ((List<RoomId>) -> Unit)
                // Room ids are passed in the same order as selectedRooms.
                onSendMessage((second as RoomSelectState).selectedRooms.map { it.roomId })
            }
            28 -> {
                val editorState = first as RichTextEditorState
                (second as MutableState<LinkAction?>).value = editorState.linkAction
            }
            else -> {
                (first as CoroutineScope).childScope((second as DefaultVoiceRecorder).dispatchers.io, "VoiceRecorder-${UUID.randomUUID()}")
            }
        }
    }
}
