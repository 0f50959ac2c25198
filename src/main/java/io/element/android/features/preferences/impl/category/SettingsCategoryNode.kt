package io.element.android.features.preferences.impl.category

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsPresenter
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * A settings category screen, over the presenters of the settings pages it gathers. Its screen is not in the tree yet, so the node shows nothing.
 */
class SettingsCategoryNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val rootPresenter: PreferencesRootPresenter,
    private val advancedSettingsPresenter: AdvancedSettingsPresenter,
    private val chatAppearancePresenter: Any, // ChatAppearancePresenter: not in the build yet
    private val sharePresenter: SharePresenter,
    private val signedOutPresenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's five injected presenters. */
    class MetroFactory(
        @JvmField val rootPresenter: Provider<*>,
        @JvmField val advancedSettingsPresenter: Provider<*>,
        @JvmField val chatAppearancePresenter: Provider<*>,
        @JvmField val sharePresenter: Provider<*>,
        @JvmField val signedOutPresenter: Provider<*>,
    )
}
