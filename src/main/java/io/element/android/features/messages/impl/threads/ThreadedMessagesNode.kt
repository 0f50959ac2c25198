package io.element.android.features.messages.impl.threads

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService

/** The messages of one thread. */
class ThreadedMessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") room: JoinedRustRoom,
    @Suppress("UNUSED_PARAMETER") analyticsService: AnalyticsService,
    @Suppress("UNUSED_PARAMETER") messageComposerPresenterFactory: MessageComposerPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") timelinePresenterFactory: TimelinePresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") presenterFactory: MessagesPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") actionListPresenterFactory: DefaultActionListPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") timelineItemPresenterFactories: TimelineItemPresenterFactories,
    @Suppress("UNUSED_PARAMETER") permalinkParser: PermalinkParser,
    @Suppress("UNUSED_PARAMETER") appNavigationStateService: DefaultAppNavigationStateService,
    @Suppress("UNUSED_PARAMETER") roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
    @Suppress("UNUSED_PARAMETER") emojiPickerRenderer: DefaultEmojiPickerRenderer,
    @Suppress("UNUSED_PARAMETER") dispatchers: CoroutineDispatchers,
) : Node(buildContext, plugins = plugins)
