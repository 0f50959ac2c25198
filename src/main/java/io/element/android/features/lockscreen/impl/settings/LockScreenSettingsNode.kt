package io.element.android.features.lockscreen.impl.settings

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.logout.impl.LogoutPresenter

/** The lock screen settings screen; its presenter is typed by R8's merged presenter class. */
class LockScreenSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenter: LogoutPresenter,
) : Node(buildContext, plugins = plugins)
