package io.element.android.features.preferences.impl.category

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import dev.zacsweers.metro.Provider
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsPresenter
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter
import io.element.android.features.preferences.impl.root.SettingsCategory
import io.element.android.libraries.architecture.NodeInputs

/**
 * A settings category screen ([SettingsCategoryView]) for the category given as [Inputs], over the presenters of
 * the settings pages it gathers: Data and storage shows the media storage ([MediaStoragePresenter]), Privacy the
 * forwarding privacy ([ForwardingPrivacyPresenter]) and the location sharing's row, which the [Callback] opens.
 */
class SettingsCategoryNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val rootPresenter: PreferencesRootPresenter,
    private val advancedSettingsPresenter: AdvancedSettingsPresenter,
    private val chatAppearancePresenter: Any, // ChatAppearancePresenter: ChatThemeSettingsNode shows it
    private val mediaStoragePresenter: MediaStoragePresenter,
    private val forwardingPrivacyPresenter: ForwardingPrivacyPresenter,
) : Node(buildContext, plugins = plugins) {
    data class Inputs(val category: SettingsCategory) : NodeInputs

    interface Callback : Plugin {
        fun onOpenLocationSettings()

        fun onOpenAccountPassword() // the account's password
    }

    private val category = plugins.filterIsInstance<Inputs>().first().category

    @Composable
    override fun View(modifier: Modifier) {
        SettingsCategoryView(
            category = category,
            mediaStorageState = if (category == SettingsCategory.Data) mediaStoragePresenter.present() else null,
            forwardingPrivacyState = if (category == SettingsCategory.Privacy) forwardingPrivacyPresenter.present() else null,
            onBackClick = ::navigateUp,
            onOpenLocationSettings = { plugins<Callback>().forEach { it.onOpenLocationSettings() } },
            onOpenAccountPassword = { plugins<Callback>().forEach { it.onOpenAccountPassword() } },
            modifier = modifier,
        )
    }

    /** The graph's holder for the node's five injected presenters. */
    class MetroFactory(
        @JvmField val rootPresenter: Provider<*>,
        @JvmField val advancedSettingsPresenter: Provider<*>,
        @JvmField val chatAppearancePresenter: Provider<*>,
        @JvmField val sharePresenter: Provider<*>,
        @JvmField val signedOutPresenter: Provider<*>,
    )
}
