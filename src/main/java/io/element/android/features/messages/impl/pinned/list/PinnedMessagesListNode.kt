package io.element.android.features.messages.impl.pinned.list

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.permalink.PermalinkParser

/** The pinned messages list. */
class PinnedMessagesListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenterFactory: PinnedMessagesListPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") actionListPresenterFactory: DefaultActionListPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") timelineItemPresenterFactories: TimelineItemPresenterFactories,
    @Suppress("UNUSED_PARAMETER") permalinkParser: PermalinkParser,
    @Suppress("UNUSED_PARAMETER") emojiPickerRenderer: DefaultEmojiPickerRenderer,
    @Suppress("UNUSED_PARAMETER") clipboardHelper: AndroidClipboardHelper,
    @Suppress("UNUSED_PARAMETER") toastHelper: AndroidToastHelper,
) : Node(buildContext, plugins = plugins)
