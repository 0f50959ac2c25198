package io.element.android.features.messages.impl

import androidx.compose.runtime.LaunchedEffect
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import io.element.android.features.messages.impl.timeline.components.ForwardedAuthorLinks
import io.element.android.features.messages.impl.timeline.components.LocalForwardedAuthorLinks
import io.element.android.libraries.matrix.api.core.EventId
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.androidutils.browser.openUrlInChromeCustomTab
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.system.openUrlInExternalApp
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.emoji.impl.recentemojis.DefaultAddRecentEmoji
import io.element.android.libraries.emoji.impl.recentemojis.DefaultGetRecentEmojis
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.matches
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.libraries.matrix.ui.protection.LocalRoomCopyAllowed
import io.element.android.libraries.matrix.ui.protection.ProtectedRoomWindow
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.matrix.ui.protection.rememberRoomCopyAllowed
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import kotlinx.coroutines.CoroutineScope
import ru.mangokokos.larpgram.R

/**
 * The screen of a joined room: its timeline and composer, from the presenters its factories build.
 * Built by LogoutNodeAssistedFactory.Impl id 14; the values whose classes are in no file of the tree
 * come as null ([mediaPlayer], [knockRequestsBannerRenderer], [eventContentValidationCache],
 * [byteStringCompanion], [getRecentEmojis], [musicPlayerUi]). The music player UI, which opens the share sheet
 * (TgShareSheet) in the first commit, is not in the build: its slot carries the session's DefaultSavedMessages
 * meanwhile, and the interim MessagesView opens the sheet from the message's "Share" action.
 */
class MessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val context: Context,
    sessionCoroutineScope: CoroutineScope,
    private val room: JoinedRustRoom,
    private val copyProtection: RoomCopyProtection,
    analyticsService: AnalyticsService,
    messageComposerPresenterFactory: MessageComposerPresenter.Factory.Impl,
    timelinePresenterFactory: TimelinePresenter.Factory.Impl,
    presenterFactory: MessagesPresenter.Factory.Impl,
    actionListPresenterFactory: DefaultActionListPresenter.Factory.Impl,
    timelineItemPresenterFactories: TimelineItemPresenterFactories,
    mediaPlayer: Any?,
    private val permalinkParser: PermalinkParser,
    knockRequestsBannerRenderer: Any?,
    roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
    eventContentValidationCache: Any?,
    emojiPickerRenderer: DefaultEmojiPickerRenderer,
    byteStringCompanion: Any?,
    emojiPickerPresenterFactory: DefaultEmojiPickerPresenter.Factory.Impl,
    getRecentEmojis: DefaultGetRecentEmojis,
    private val addRecentEmoji: DefaultAddRecentEmoji,
    userPresenceFetcher: UserPresenceFetcher,
    dispatchers: CoroutineDispatchers,
    private val musicPlayerUi: Any?,
    private val forwardingPrivacy: ForwardingPrivacy,
) : Node(buildContext, plugins = plugins), MessagesNavigator {
    private val callback = plugins.filterIsInstance<DefaultMessagesEntryPoint.Callback>().first()

    private val presenter = presenterFactory.create(
        messageComposerPresenterFactory.create(this),
        timelinePresenterFactory.create(),
        actionListPresenterFactory.create(),
        AndroidClipboardHelper(context),
    )

    // --- media panel
    private val emojiPickerPresenter = emojiPickerPresenterFactory.create(getRecentEmojis)
    // The GIF picker's presenter, from the factory the graph gives the messages presenter's attachments
    // (the chat presenter's second presenter).
    private val gifPickerPresenter =
        (presenterFactory.delegateFactory.attachmentsFactory as LoggedInPresenter.MetroFactory).networkMonitor() as DefaultGifPickerPresenter
    // The sticker panel's presenter, from the same holder (its first factory).
    private val stickerPickerPresenter =
        (presenterFactory.delegateFactory.attachmentsFactory as LoggedInPresenter.MetroFactory).buildMeta() as io.element.android.features.stickers.impl.DefaultStickerPickerPresenter
    // --- end of media panel
    // The circle recorder's presenter, from the same holder (its third factory).
    private val circleRecorderPresenter =
        (presenterFactory.delegateFactory.attachmentsFactory as LoggedInPresenter.MetroFactory).permissionsPresenterFactory() as io.element.android.features.circles.impl.CircleRecorderPresenter

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        val circleRecorderState = circleRecorderPresenter.present() // video circles
        val activity = requireNotNull(LocalActivity.current)
        val flag = !ElementTheme.isLightTheme
        // a forwarded message's author links to their profile as their forwarding privacy allows
        val forwardedAuthorLinks = remember { ForwardedAuthorLinks(forwardingPrivacy) { userId -> callback.navigateToRoomMemberDetails(userId) } }
        // a channel's copy protection keeps the window secure (no screenshots)
        val copyAllowed = rememberRoomCopyAllowed(copyProtection, room)
        ProtectedRoomWindow(copyAllowed)
        CompositionLocalProvider(LocalForwardedAuthorLinks provides forwardedAuthorLinks, LocalRoomCopyAllowed provides copyAllowed) {
        MessagesView(state, onBackClick = { navigateUp() }, onRoomDetailsClick = callback::navigateToRoomDetails, modifier = modifier, onCreatePollClick = { pollCallback?.navigateToCreatePoll() }, onLinkClick = { url -> onLinkClick(activity, flag, state, url, false) }, onForwardClick = { event -> event.eventId?.let { pollCallback?.navigateToForward(it) } }, onOpenDiscussion = callback::navigateToRoom, mediaPanel = { controller -> MessagesMediaPanel(controller, state.composerState, emojiPickerPresenter, addRecentEmoji, gifPickerPresenter, stickerPickerPresenter, state.timelineState.mediaLoader) }, savedMessages = musicPlayerUi as? DefaultSavedMessages, onMediaClick = { pollCallback?.navigateToMedia(it) }, onJoinCallClick = { pollCallback?.startCall(it) }, stickerPackSheet = { originalJson, stickerUrl, onDismiss ->
            // stickers: the pack of a sticker in the timeline, among the session's packs
            CompositionLocalProvider(io.element.android.features.stickers.impl.LocalStickerMediaLoader provides state.timelineState.mediaLoader) {
                io.element.android.features.messages.impl.timeline.components.event.StickerPackSheet(originalJson, stickerUrl, stickerPickerPresenter.imagePackSource, stickerPickerPresenter.matrixClient, onDismiss)
            }
        }, onViewAllPinnedMessagesClick = { pollCallback?.navigateToPinnedMessagesList() }, circleRecorderState = circleRecorderState)
        }
        // back from the media viewer's "view in timeline", the timeline moves to its event
        LaunchedEffect(Unit) { pollCallback?.takeFocusRequest()?.let { state.timelineState.eventSink(TimelineEvent.FocusOnEvent(it)) } }
    }

    // --- links
    /**
     * Link handler for the main messages node (moved here from the merged MessagesNodeLambda16, its
     * case 0). The permalink parser sorts the URL, and each kind of link leads to navigation, a
     * timeline event or an external open.
     */
    private fun onLinkClick(activity: Activity, flag: Boolean, state: MessagesState, url: String, preferCustomTab: Boolean) {
        val node = this
        // The timeline event sink is read before parsing because the same-room branch
        // needs it to send a FocusOnEvent.
        val eventSink = state.timelineState.eventSink
        val nodeCallback = node.callback
        // The cast requires the node's parser to be a DefaultPermalinkParser. Any other
        // implementation throws here before the URL is classified.
        val data = (node.permalinkParser as DefaultPermalinkParser).parse(url)
        when (data) {
            is PermalinkData.UserLink -> {
                val userId = data.userId
                // A user link always goes to room member details through the node
                // callback's outer callback, whatever the flag value.
                nodeCallback.navigateToRoomMemberDetails(userId)
            }
            is PermalinkData.RoomLink -> {
                // The decision between same room and another room rests on
                // matches between this node's room and the link's room id or
                // alias.
                if (node.room.matches(data.roomIdOrAlias)) {
                    val eventId = data.eventId
                    if (eventId != null) {
                        // For example, a same-room link with an event id scrolls the open
                        // timeline to that event instead of reopening the room.
                        eventSink.invoke(TimelineEvent.FocusOnEvent(eventId))
                    } else {
                        val context = node.context
                        // A same-room link without an event id has nowhere to move to, so
                        // the user only sees a short toast.
                        Toast.makeText(context, R.string.screen_room_permalink_same_room_android, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A link to another room is passed to the callback's
                    // handlePermalinkClick with true as the second argument.
                    nodeCallback.handlePermalinkClick(data, true)
                }
            }
            is PermalinkData.FallbackLink -> {
                if (preferCustomTab) {
                    // Opens the URL in a Chrome custom tab, passing flag through as the
                    // second argument. Room email invite links below always take this
                    // path, whatever preferCustomTab holds.
                    openUrlInChromeCustomTab(activity, flag, url)
                } else {
                    // With preferCustomTab false, a fallback link goes to an external app
                    // instead of a custom tab.
                    openUrlInExternalApp(activity, url)
                }
            }
            is PermalinkData.RoomEmailInviteLink -> openUrlInChromeCustomTab(activity, flag, url)
            else -> {
                // Any other link kind fails here.
                throw NoWhenBranchMatchedException()
            }
        }
        // Every handled link kind returns Unit.
        return Unit
    }
    // --- end of links

    // --- polls
    /** What the screen asks of its flow. */
    interface Callback : Plugin {
        fun navigateToCreatePoll()

        fun navigateToForward(eventId: EventId) {}

        fun navigateToPreviewAttachments(attachments: kotlinx.collections.immutable.ImmutableList<io.element.android.features.messages.impl.attachments.Attachment>, inReplyToEventId: EventId?) {}

        /** Opens the media viewer on a tapped image. */
        fun navigateToMedia(params: MediaViewerEntryPoint.Params.RoomMedia) {}

        /** Opens the room's pinned messages list from the banner. */
        fun navigateToPinnedMessagesList() {}

        /** Starts or joins the room's call, a voice call when [isVoiceCall]. */
        fun startCall(isVoiceCall: Boolean) {}

        /** The event the media viewer's "view in timeline" left for the timeline to show, taken once. */
        fun takeFocusRequest(): EventId? = null
    }

    // the composer's picked media open the attachments preview in the flow
    override fun navigateToPreviewAttachments(inReplyToEventId: EventId?, attachments: kotlinx.collections.immutable.ImmutableList<io.element.android.features.messages.impl.attachments.Attachment>) {
        pollCallback?.navigateToPreviewAttachments(attachments, inReplyToEventId)
    }

    private val pollCallback = plugins.filterIsInstance<Callback>().firstOrNull()
    // --- end of polls

    /** The graph's holder of the node's injected values, in the order the node factory reads them. */
    class MetroFactory(
        @JvmField val context: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val copyProtection: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val messageComposerPresenterFactory: Provider<*>,
        @JvmField val timelinePresenterFactory: Provider<*>,
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val actionListPresenterFactory: Provider<*>,
        @JvmField val timelineItemPresenterFactories: Provider<*>,
        @JvmField val mediaPlayer: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val knockRequestsBannerRenderer: Provider<*>,
        @JvmField val roomMemberModerationRenderer: Provider<*>,
        @JvmField val eventContentValidationCache: Provider<*>,
        @JvmField val emojiPickerRenderer: Provider<*>,
        @JvmField val emojiPickerPresenterFactory: Provider<*>,
        @JvmField val getRecentEmojis: Provider<*>,
        @JvmField val addRecentEmoji: Provider<*>,
        @JvmField val userPresenceFetcher: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val musicPlayerUi: Provider<*>,
        @JvmField val forwardingPrivacy: Provider<*>,
    )
}
