/*
 * Runs one of many small, unrelated actions on two untyped objects, picked by an integer id that
 * is fixed at construction. The meaning of each object depends on that id. Most ids cast one
 * object to a callback and call it with the other object or with a field taken from it. Some send
 * an event into a state holder's eventSink or toggle an entry in a collection. Id 0 drives an
 * HTTP/2 connection's frame-reading loop, and id 24 and above build Kotlin reflection type
 * descriptors. An instance has no mutable state of its own, so each call repeats the same action,
 * and both objects must have the types that the chosen branch casts them to.
 */
package okhttp3.internal.http2

import androidx.compose.runtime.MutableState
import io.element.android.features.gifs.impl.Gif
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.search.MessageSearchListItem
import io.element.android.features.home.impl.search.SearchHistoryListItem
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.location.impl.show.LocationShareItem
import io.element.android.features.location.impl.show.ShowLocationEvent
import io.element.android.features.location.impl.show.ShowLocationState
import io.element.android.features.messages.impl.actionlist.ActionListEvent
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.attachments.tgattach.GalleryMedia
import io.element.android.features.messages.impl.attachments.tgattach.toggle
import io.element.android.features.messages.impl.chatsearch.ChatSearchResult
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.viewfolder.impl.model.Item
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.media.AvatarAction
import io.element.android.libraries.matrix.ui.share.ShareRecipient
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryEvent
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryState
import io.element.android.libraries.usersearch.api.UserSearchResult
import java.io.IOException
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.simpleTypeWithNonTrivialMemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import okhttp3.internal.closeQuietly

/**
 * Runs one of several small actions selected by [classId] on [reader] and [target].
 * Id 0 reads HTTP/2 frames until the connection ends, then closes it.
 */
class ReaderRunnable(
    val reader: Any?,
    val target: Any?,
    val classId: Int,
) : Function0<Any> {
    // Same as the primary constructor with the two objects given in the other order.
    constructor(target: Any?, flag: Boolean, reader: Any?, classId: Int) : this(reader, target, classId)

    /**
     * The result depends on the branch: Unit for the callback and event ids, a type constructor
     * for 24, a simple type for 25, and a list of substituted descriptors for any other id.
     */
    override operator fun invoke(): Any {
        return when (classId) {
            0 -> {
                val connection = target as Http2Connection
                val frameReader: Http2Reader = reader as Http2Reader
                // These defaults stay in place only if something other than an IOException escapes
                // the try block; the finally block then closes both the connection and its streams
                // with INTERNAL_ERROR.
                var connectionErrorCode: ErrorCode = ErrorCode.INTERNAL_ERROR
                var streamErrorCode: ErrorCode = ErrorCode.INTERNAL_ERROR
                var errorException: IOException? = null

                try {
                    // The first read passes true and must succeed; a false result means the input
                    // ended before the required SETTINGS preface arrived, and the thrown
                    // IOException sends that case down the protocol-error path.
                    if (!frameReader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }

                    // Each call reads and handles one frame, and this instance is passed as the
                    // second argument; the loop ends only when nextFrame returns false.
                    while (frameReader.nextFrame(false, this)) {
                    }

                    // A clean end of input shuts the connection down with NO_ERROR and cancels any
                    // streams still open.
                    connectionErrorCode = ErrorCode.NO_ERROR
                    streamErrorCode = ErrorCode.CANCEL
                } catch (e: IOException) {
                    // Any read failure, including a missing preface, closes the connection and its
                    // streams with PROTOCOL_ERROR and passes the exception on to close.
                    errorException = e
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR
                } finally {
                    // Running in finally means the connection is closed on every exit path, and
                    // afterwards the reader is closed with any error from closing ignored.
                    connection.close(connectionErrorCode, streamErrorCode, errorException)
                    frameReader.closeQuietly()
                }

                Unit
            }
            1 -> {
                (reader as (Gif) -> Unit)(target as Gif)
            }
            // Only the first use of target needs a cast; after it, target is smart-cast to
            // MessageSearchListItem for the eventId read.
            2 -> {
                (reader as (@ParameterName(name = "roomId") RoomId, @ParameterName(name = "eventId") EventId) -> Unit)(
                    (target as MessageSearchListItem).roomId,
                    target.eventId
                )
            }
            // The summary's roomId is wrapped in a new RoomId before it is passed to the callback.
            3 -> {
                (reader as (RoomId) -> Unit)(RoomId((target as RoomListRoomSummary).roomId))
            }
            4 -> {
                (reader as (SearchHistoryListItem) -> Unit)(target as SearchHistoryListItem)
            }
            // Same action as id 4.
            5 -> {
                (reader as (SearchHistoryListItem) -> Unit)(target as SearchHistoryListItem)
            }
            6 -> {
                (reader as (SpaceServiceFilter) -> Unit)(target as SpaceServiceFilter)
            }
            7 -> {
                (reader as (DependencyLicenseItem) -> Unit)(target as DependencyLicenseItem)
            }
            // Here reader is the state holder rather than a callback, and it receives a Share
            // event that carries only the item's location.
            8 -> {
                (reader as ShowLocationState).eventSink.invoke(
                    ShowLocationEvent.Share((target as LocationShareItem).location)
                )
            }
            9 -> {
                (reader as (LocationShareItem) -> Unit)(target as LocationShareItem)
            }
            10 -> {
                (reader as (TimelineItemAction) -> Unit)(target as TimelineItemAction)
            }
            // The roles are reversed: target is the list and reader is the element. Any result of
            // toggle is discarded.
            11 -> {
                (target as MutableList<GalleryMedia>).toggle(reader as GalleryMedia)
                Unit
            }
            12 -> {
                (reader as (@ParameterName(name = "eventId") EventId) -> Unit)(EventId((target as ChatSearchResult).eventId))
            }
            13 -> {
                // The Filled state supplies both the action list's eventSink and the user's event
                // permissions, and reader supplies the timeline event.
                val filled = target as PinnedMessagesListState.Filled
                filled.actionListState.eventSink.invoke(
                    ActionListEvent.ComputeForMessage(reader as TimelineItem.Event, filled.userEventPermissions)
                )
            }
            // The callback receives the member held by the state, not the wrapper.
            14 -> {
                (reader as (Any?) -> Unit)((target as RoomMemberWithIdentityState).roomMember)
            }
            15 -> {
                (reader as (RoomDescription) -> Unit)(target as RoomDescription)
            }
            16 -> {
                (reader as (SpaceRoom) -> Unit)(target as SpaceRoom)
            }
            17 -> {
                (reader as (MatrixUser) -> Unit)((target as UserSearchResult).matrixUser)
            }
            18 -> {
                (reader as (Item) -> Unit)(target as Item)
            }
            19 -> {
                (reader as (@ParameterName(name = "userId") UserId) -> Unit)(UserId((target as MatrixUser).userId))
            }
            20 -> {
                (reader as (AvatarAction) -> Unit)(target as AvatarAction)
            }
            21 -> {
                // The set held by target is replaced, never changed in place. With value {"a"},
                // key "a" gives {} and key "b" gives {"a", "b"}.
                val state = target as MutableState<Set<String>>
                val key = (reader as ShareRecipient).key
                state.value = if (state.value.contains(key)) state.value - key else state.value + key
                Unit
            }
            22 -> {
                (reader as (MediaItem.Event) -> Unit)(target as MediaItem.Event)
            }
            23 -> {
                // The navigation event is sent only when the session, room and event ids are all
                // present; if any one is null, nothing is sent and Unit is returned.
                val sessionId = (reader as PushHistoryItem).sessionId
                val roomId = reader.roomId
                val eventId = reader.eventId
                if (sessionId != null && roomId != null && eventId != null) {
                    (target as PushHistoryState).eventSink.invoke(
                        PushHistoryEvent.NavigateTo(
                            sessionId,
                            roomId,
                            eventId
                        )
                    )
                }
                Unit
            }
            24 -> {
                // Builds the type constructor for the type parameter in target, backed by the
                // storage manager in reader.
                AbstractTypeParameterDescriptor.TypeParameterTypeConstructor(
                    (target as AbstractTypeParameterDescriptor),
                    reader as LockBasedStorageManager
                )
            }
            25 -> {
                val descriptor = target as AbstractTypeParameterDescriptor
                // Builds a non-nullable simple type with no type arguments on the descriptor's
                // type constructor. Its member scope is the intersection of the descriptor's upper
                // bounds.
                simpleTypeWithNonTrivialMemberScope(
                    emptyList(),
                    LazyScopeAdapter(LockBasedStorageManager.NO_LOCKS) {
                        // The string gives the scope a readable debug name built from the type
                        // parameter's name.
                        TypeIntersectionScope.create(
                            "Scope for type parameter " + descriptor.name.asString(),
                            descriptor.upperBounds
                        )
                    },
                    TypeAttributes.Empty,
                    descriptor.typeConstructor,
                    false
                )
            }
            else -> {
                // This branch handles every id not listed above, including negative ones; nulls
                // returned by substitute are kept because the list's element type is nullable.
                val destination = SmartList<FunctionDescriptor?>()
                // The result has one entry per overridden descriptor, in the same order; with no
                // overridden descriptors, the list is empty.
                for (descriptor in (target as FunctionDescriptorImpl).overriddenDescriptors) {
                    destination.add(descriptor.substitute(reader as TypeSubstitutor))
                }

                destination
            }
        }
    }
}
