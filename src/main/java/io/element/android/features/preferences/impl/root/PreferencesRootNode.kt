package io.element.android.features.preferences.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.ui.profile.DefaultPublicBio
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages

/**
 * The settings root screen. Its view is not in the tree yet, so the node shows nothing.
 */
class PreferencesRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: PreferencesRootPresenter,
    private val emojiPickerRenderer: DefaultEmojiPickerRenderer,
    private val savedMessages: DefaultSavedMessages,
    private val matrixClient: MatrixClient,
    private val publicBio: DefaultPublicBio,
    private val musicPlayerUi: Any, // DefaultMusicPlayerUi: not in the build yet
    private val permalinkBuilder: DefaultPermalinkBuilder,
) : Node(buildContext, plugins = plugins) {
    /**
     * The graph's holder for seven injected values, named after this node's dependencies. The same
     * holder carries other products' dependencies too: the graph passes the action list
     * presenter's seven (app preferences store, room, copy protection, send-failure factory, date
     * formatter, feature flags, recent emojis) to DefaultActionListPresenter.Factory.Impl.
     */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val emojiPickerRenderer: Provider<*>,
        @JvmField val savedMessages: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val publicBio: Provider<*>,
        @JvmField val musicPlayerUi: Provider<*>,
        @JvmField val permalinkBuilder: Provider<*>,
    )
}
