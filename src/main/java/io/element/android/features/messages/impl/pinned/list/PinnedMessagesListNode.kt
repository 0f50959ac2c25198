/*
 * An Appyx node that shows the pinned messages list. When it is built, it looks up its Callback
 * among the plugins and creates one presenter from the factory. View then feeds the presenter's
 * state into PinnedMessagesListView: back navigates up, and a tapped message goes to the
 * callback's handleEventClick.
 */
package io.element.android.features.messages.impl.pinned.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.permalink.PermalinkParser

/** The pinned messages list. */
class PinnedMessagesListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: PinnedMessagesListPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") actionListPresenterFactory: DefaultActionListPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") timelineItemPresenterFactories: TimelineItemPresenterFactories,
    @Suppress("UNUSED_PARAMETER") permalinkParser: PermalinkParser,
    @Suppress("UNUSED_PARAMETER") emojiPickerRenderer: DefaultEmojiPickerRenderer,
    @Suppress("UNUSED_PARAMETER") clipboardHelper: AndroidClipboardHelper,
    @Suppress("UNUSED_PARAMETER") toastHelper: AndroidToastHelper,
) : Node(buildContext, plugins = plugins) {
    /** What the list asks of its flow. */
    interface Callback : Plugin {
        /** A pinned message was tapped: the list closes and the timeline shows [eventId]. */
        fun handleEventClick(eventId: EventId)
    }

    /**
     * first() throws NoSuchElementException when no plugin implements Callback, so whoever builds
     * this node must pass one in its plugins.
     */
    private val callback = plugins.filterIsInstance<Callback>().first()
    /**
     * Created once for the node, so every recomposition of View calls present() on the same
     * presenter.
     */
    private val presenter = presenterFactory.create()

    @Composable
    override fun View(modifier: Modifier) {
        // present() runs inside View's composition, so its remembered state and coroutine scope
        // live as long as this view stays composed.
        PinnedMessagesListView(
            state = presenter.present(),
            onBackClick = { navigateUp() },
            onEventClick = callback::handleEventClick,
            modifier = modifier,
        )
    }
}
