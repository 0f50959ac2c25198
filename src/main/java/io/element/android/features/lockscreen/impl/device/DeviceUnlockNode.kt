package io.element.android.features.lockscreen.impl.device

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.logout.impl.LogoutPresenter

/** The device unlock screen; its presenter is typed by R8's merged presenter class. */
class DeviceUnlockNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenter: LogoutPresenter,
    @Suppress("UNUSED_PARAMETER") pinUnlockPresenterFactory: PinUnlockPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the node's two injected values. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val pinUnlockPresenterFactory: Provider<*>,
    )
}
