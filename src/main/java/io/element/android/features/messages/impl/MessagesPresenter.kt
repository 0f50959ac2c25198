package io.element.android.features.messages.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dev.zacsweers.metro.Provider
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** A room's screen over its [timelinePresenter] and [composerPresenter]. */
class MessagesPresenter(
    private val room: JoinedRustRoom,
    private val composerPresenter: MessageComposerPresenter,
    private val timelinePresenter: TimelinePresenter,
) : Presenter<MessagesState> {
    @Composable
    override fun present(): MessagesState {
        val roomName = remember { room.baseRoom.innerRoom.roomInfo().name }
        return MessagesState(
            roomName = roomName,
            timelineState = timelinePresenter.present(),
            composerState = composerPresenter.present(),
        )
    }

    /**
     * The graph's holder of the presenter's injected providers, in the order the graph passes them
     * (room, voice message composer factory, protection, encryption, link, custom reaction, reaction
     * summary, …, session scope, music library exporter).
     */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val voiceMessageComposerPresenterFactory: Provider<*>,
        @JvmField val timelineProtectionPresenter: Provider<*>,
        @JvmField val encryptionFactory: Provider<*>,
        @JvmField val linkPresenter: Provider<*>,
        @JvmField val customReactionPresenter: Provider<*>,
        @JvmField val reactionSummaryPresenter: Provider<*>,
        @JvmField val entryPointFactory29: Provider<*>,
        @JvmField val pinnedEventsFactory: Provider<*>,
        @JvmField val roomCallStatePresenter: Provider<*>,
        @JvmField val roomMemberModerationPresenter: Provider<*>,
        @JvmField val attachmentsFactory: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val roomCopyProtection: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val clipboardHelper: Provider<*>,
        @JvmField val htmlConverterProvider: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val permalinkParser: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val encryptionService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val addRecentEmoji: Provider<*>,
        @JvmField val markAsFullyRead: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val musicLibraryExporter: Provider<*>,
    )

    interface Factory {
        fun create(composerPresenter: MessageComposerPresenter, timelinePresenter: TimelinePresenter): MessagesPresenter

        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            override fun create(composerPresenter: MessageComposerPresenter, timelinePresenter: TimelinePresenter): MessagesPresenter =
                MessagesPresenter(delegateFactory.room() as JoinedRustRoom, composerPresenter, timelinePresenter)
        }
    }
}
