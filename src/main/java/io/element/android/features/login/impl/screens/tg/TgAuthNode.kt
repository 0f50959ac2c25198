package io.element.android.features.login.impl.screens.tg

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import io.element.android.libraries.accountapi.api.QrLoginCode

/**
 * The auth screen as an Appyx node: the presenter's state shown by [TgAuthView]. Closing the screen
 * (Back on its first step while adding an account) and the developer settings go to the
 * [Callback] plugins.
 */
class TgAuthNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: TgAuthPresenter,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun onClose()
        fun onOpenDeveloperSettings()
    }

    private fun onClose() = plugins<Callback>().forEach { it.onClose() }

    private fun onOpenDeveloperSettings() = plugins<Callback>().forEach { it.onOpenDeveloperSettings() }

    /** Signs in with a login link's [code], as with a scanned one. */
    fun signIn(code: QrLoginCode) = presenter.signIn(code)

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        TgAuthView(
            state = state,
            onCloseClick = ::onClose,
            onDeveloperSettingsClick = ::onOpenDeveloperSettings,
            modifier = modifier,
        )
    }
}
