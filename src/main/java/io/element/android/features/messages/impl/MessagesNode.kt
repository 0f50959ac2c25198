package io.element.android.features.messages.impl

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.emoji.impl.recentemojis.DefaultAddRecentEmoji
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope

/**
 * The screen of a joined room: its timeline and composer, from the presenters its factories build.
 * Built by LogoutNodeAssistedFactory.Impl id 14; the values whose classes are in no file of the tree
 * come as null ([mediaPlayer], [knockRequestsBannerRenderer], [eventContentValidationCache],
 * [byteStringCompanion], [getRecentEmojis], [musicPlayerUi]).
 */
class MessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    context: Context,
    sessionCoroutineScope: CoroutineScope,
    room: JoinedRustRoom,
    copyProtection: RoomCopyProtection,
    analyticsService: AnalyticsService,
    messageComposerPresenterFactory: MessageComposerPresenter.Factory.Impl,
    timelinePresenterFactory: TimelinePresenter.Factory.Impl,
    presenterFactory: MessagesPresenter.Factory.Impl,
    actionListPresenterFactory: DefaultActionListPresenter.Factory.Impl,
    timelineItemPresenterFactories: TimelineItemPresenterFactories,
    mediaPlayer: Any?,
    permalinkParser: PermalinkParser,
    knockRequestsBannerRenderer: Any?,
    roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
    eventContentValidationCache: Any?,
    emojiPickerRenderer: DefaultEmojiPickerRenderer,
    byteStringCompanion: Any?,
    emojiPickerPresenterFactory: DefaultEmojiPickerPresenter.Factory.Impl,
    getRecentEmojis: Any?,
    addRecentEmoji: DefaultAddRecentEmoji,
    userPresenceFetcher: UserPresenceFetcher,
    dispatchers: CoroutineDispatchers,
    musicPlayerUi: Any?,
    forwardingPrivacy: ForwardingPrivacy,
) : Node(buildContext, plugins = plugins) {
    private val callback = plugins.filterIsInstance<DefaultMessagesEntryPoint.Callback>().first()

    private val presenter = presenterFactory.create(
        messageComposerPresenterFactory.create(),
        timelinePresenterFactory.create(),
        actionListPresenterFactory.create(),
        AndroidClipboardHelper(context),
    )

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        MessagesView(state, onBackClick = { navigateUp() }, onRoomDetailsClick = callback::navigateToRoomDetails, modifier = modifier, onCreatePollClick = { pollCallback?.navigateToCreatePoll() })
    }

    // --- polls (issue 10 job 6)
    /** What the screen asks of its flow. */
    interface Callback : Plugin {
        fun navigateToCreatePoll()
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
