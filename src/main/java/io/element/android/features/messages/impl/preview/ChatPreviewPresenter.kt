package io.element.android.features.messages.impl.preview

import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.timeline.TimelineChannelComments
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.libraries.chatcleanup.impl.DefaultChatCleanupService
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages

/**
 * Presents a read-only preview of a chat. The room graph builds it with the room and the
 * timeline pieces it shares with the messages screen (the timeline protection presenter is the
 * class R8 kept as [LogoutPresenter]).
 */
class ChatPreviewPresenter(
    private val room: JoinedRustRoom,
    private val timelineItemsFactoryCreator: TimelineItemsFactory.Creator,
    private val timelineProtectionPresenter: LogoutPresenter,
    private val timelineChannelComments: TimelineChannelComments,
    private val chatCleanupService: DefaultChatCleanupService,
    private val savedMessages: DefaultSavedMessages,
    private val htmlConverterProvider: DefaultHtmlConverterProvider,
    private val dispatchers: CoroutineDispatchers,
)
