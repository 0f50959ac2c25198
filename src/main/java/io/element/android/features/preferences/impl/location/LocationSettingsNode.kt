package io.element.android.features.preferences.impl.location

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/**
 * The location settings screen ([LocationSettingsView]), built by LabsNodeAssistedFactory.Impl id 8; the footer's
 * link opens the system's location settings.
 */
class LocationSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LocationSettingsPresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        val context = LocalContext.current
        LocationSettingsView(
            state = presenter.present(),
            onBackPressed = ::navigateUp,
            onLinkClick = { context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
            modifier = modifier,
        )
    }

    /** The graph's holder for the node's one injected value; other one-value node holders share its shape. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
