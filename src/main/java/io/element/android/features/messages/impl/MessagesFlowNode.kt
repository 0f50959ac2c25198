package io.element.android.features.messages.impl

import io.element.android.features.forward.impl.ForwardMessagesNode
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.pop
import com.bumble.appyx.navmodel.backstack.operation.push
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.poll.api.create.CreatePollMode
import io.element.android.features.poll.impl.create.CreatePollNode
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.music.DefaultRoomMusicPlayback
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint

/**
 * The flow of a joined room's screens; it starts on the room's messages. Built by
 * LogoutNodeAssistedFactory.Impl id 13; the values whose classes are in no file of the tree come as
 * null ([sendLocationEntryPoint], [showLocationEntryPoint], [mentionSpanUpdater], [injector], and
 * [dateFormatter], whose factories' inputs are not in the build yet).
 * [elementCallEntryPoint] starts the room's calls from its call notices.
 */
class MessagesFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    roomListService: RustRoomListService,
    private val sessionId: String,
    sendLocationEntryPoint: Any?,
    showLocationEntryPoint: Any?,
    private val createPollEntryPoint: DefaultCreatePollEntryPoint,
    private val elementCallEntryPoint: DefaultElementCallEntryPoint?,
    private val mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
    private val forwardEntryPoint: DefaultForwardEntryPoint,
    analyticsService: AnalyticsService,
    locationService: DefaultLocationService,
    private val room: BaseRoom,
    roomMemberProfilesCache: RoomMemberProfilesCache,
    roomNamesCache: RoomNamesCache,
    mentionSpanUpdater: Any?,
    mentionSpanTheme: MentionSpanTheme,
    pinnedEventsTimelineProvider: DefaultPinnedEventsTimelineProvider,
    timelineController: TimelineController,
    knockRequestsListEntryPoint: DefaultKnockRequestsListEntryPoint,
    dateFormatter: DefaultDateFormatter?,
    coroutineDispatchers: CoroutineDispatchers,
    injector: Any?,
    roomMusicPlayback: DefaultRoomMusicPlayback?,
) : ParentNode<MessagesFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Messages, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Messages : NavTarget

        // --- polls
        @Parcelize
        data object CreatePoll : NavTarget
        // --- end of polls

        // --- forwarding
        @Parcelize
        data class Forward(val eventId: EventId) : NavTarget
        // --- end of forwarding

        // --- media preview
        @Parcelize
        data class AttachmentsPreview(val attachments: @kotlinx.parcelize.RawValue kotlinx.collections.immutable.ImmutableList<io.element.android.features.messages.impl.attachments.Attachment>, val inReplyToEventId: EventId?) : NavTarget
        // --- end of media preview
        // --- media viewer
        @Parcelize
        data class MediaViewer(val params: @RawValue MediaViewerEntryPoint.Params.RoomMedia) : NavTarget
        // --- end of media viewer
        // --- pinned messages list
        @Parcelize
        data object PinnedMessagesList : NavTarget
        // --- end of pinned messages list
    }

    private val callback = plugins.filterIsInstance<DefaultMessagesEntryPoint.Callback>().first()

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Messages -> createNode<MessagesNode>(buildContext, listOf(callback, messagesCallback))
        // --- polls
        NavTarget.CreatePoll -> createPollEntryPoint.createNode(this, buildContext, CreatePollNode.Inputs(CreatePollMode.NewPoll, Timeline.Mode.Live))
        // --- forwarding: the picker over the messages; done or left, it closes
        is NavTarget.Forward -> forwardEntryPoint.createNode(
            this,
            buildContext,
            ForwardMessagesNode.Inputs(navTarget.eventId, room.roomId),
            object : ForwardMessagesNode.Callback {
                override fun onForwardDone(roomIds: List<RoomId>) {
                    (navModel as BackStack<NavTarget>).pop()
                }
            },
        )
        // --- media preview: the preview over the messages; sent or cancelled, it leaves
        is NavTarget.AttachmentsPreview -> createNode<io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode>(
            buildContext,
            listOf(io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode.Inputs(navTarget.attachments, navTarget.inReplyToEventId)),
        )
        // --- media viewer: closing it goes back to the messages; its forward opens the forward flow
        is NavTarget.MediaViewer -> mediaViewerEntryPoint.createNode(
            this,
            buildContext,
            navTarget.params,
            object : MediaViewerEntryPoint.Callback {
                override fun onDone() {
                    (navModel as BackStack<NavTarget>).pop()
                }

                override fun onViewInTimeline(eventId: EventId) {
                    focusRequest = eventId
                    (navModel as BackStack<NavTarget>).pop()
                }

                override fun onForward(eventId: EventId) {
                    (navModel as BackStack<NavTarget>).push(NavTarget.Forward(eventId))
                }
            },
        )
        // --- pinned messages list: a tapped message goes back to the timeline, which moves to it
        NavTarget.PinnedMessagesList -> createNode<io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode>(
            buildContext,
            listOf(object : io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode.Callback {
                override fun handleEventClick(eventId: EventId) {
                    focusRequest = eventId
                    (navModel as BackStack<NavTarget>).pop()
                }
            }),
        )
    }

    // --- polls: the messages screen's poll entry opens the create-poll screen
    private val messagesCallback = object : MessagesNode.Callback {
        override fun navigateToCreatePoll() {
            (navModel as BackStack<NavTarget>).push(NavTarget.CreatePoll)
        }

        override fun navigateToForward(eventId: EventId) {
            (navModel as BackStack<NavTarget>).push(NavTarget.Forward(eventId))
        }

        override fun navigateToPreviewAttachments(attachments: kotlinx.collections.immutable.ImmutableList<io.element.android.features.messages.impl.attachments.Attachment>, inReplyToEventId: EventId?) {
            (navModel as BackStack<NavTarget>).push(NavTarget.AttachmentsPreview(attachments, inReplyToEventId))
        }
        override fun navigateToMedia(params: MediaViewerEntryPoint.Params.RoomMedia) {
            (navModel as BackStack<NavTarget>).push(NavTarget.MediaViewer(params))
        }

        override fun navigateToPinnedMessagesList() {
            (navModel as BackStack<NavTarget>).push(NavTarget.PinnedMessagesList)
        }

        override fun startCall(isVoiceCall: Boolean) {
            elementCallEntryPoint?.startCall(SessionId(sessionId), room.roomId, isAudioCall = isVoiceCall)
        }

        override fun takeFocusRequest(): EventId? = focusRequest.also { focusRequest = null }
    }

    /** The event the media viewer's "view in timeline" or the pinned list asked the messages to show. */
    private var focusRequest: EventId? = null
    // --- end of polls

    @Composable
    override fun View(modifier: Modifier) {
        // music: the chat's audio items reach the shared player through LocalChatMusic
        androidx.compose.runtime.CompositionLocalProvider(io.element.android.features.messages.impl.timeline.components.event.LocalChatMusic provides chatMusic) {
            Children(navModel = navModel, modifier = modifier)
        }
    }

    // --- music: a tapped audio item plays the room's audio as the queue named by the room's id
    private val chatMusic = roomMusicPlayback?.let { playback ->
        io.element.android.features.messages.impl.timeline.components.event.TgChatMusic(playback.musicPlayer, sessionId, room.roomId.value, room.roomInfoFlow.value.name) { queueId ->
            with(playback) { lifecycleScope.loadQueue(queueId) }
        }
    }
    // --- end of music

    /**
     * The graph's holder of the node's injected values (R8 merged it into MessagesFlowNodeMetroFactory,
     * whose other constructors hold other classes' values). The two entry point factories after
     * [sessionId] are not kept: the node factory makes those two objects itself.
     */
    class MetroFactory(
        @JvmField val roomListService: Provider<*>?,
        @JvmField val sessionId: Provider<*>?,
        firstLogoutFactory: DefaultLogoutEntryPoint.MetroFactory?,
        secondLogoutFactory: DefaultLogoutEntryPoint.MetroFactory?,
        @JvmField val createPollEntryPoint: Provider<*>?,
        @JvmField val elementCallEntryPoint: Provider<*>?,
        @JvmField val mediaViewerEntryPoint: Provider<*>?,
        @JvmField val forwardEntryPoint: Provider<*>?,
        @JvmField val analyticsService: Provider<*>?,
        @JvmField val locationService: Provider<*>?,
        room: InstanceFactory<*>?,
        @JvmField val roomMemberProfilesCache: Provider<*>?,
        @JvmField val roomNamesCache: Provider<*>?,
        @JvmField val mentionSpanUpdater: DateFormatterFull.MetroFactory?,
        @JvmField val mentionSpanTheme: Provider<*>?,
        @JvmField val pinnedEventsTimelineProvider: Provider<*>?,
        @JvmField val timelineController: Provider<*>?,
        @JvmField val knockRequestsListEntryPoint: Provider<*>?,
        @JvmField val dateFormatter: Provider<*>?,
        @JvmField val coroutineDispatchers: Provider<*>?,
        @JvmField val hasVulkanSupport: DefaultKnockRoom.MetroFactory?,
        @JvmField val roomMusicPlayback: Provider<*>?,
    ) {
        // Kept as its box: a value class can't be a field here.
        @JvmField val room: Any? = room
    }
}
