package io.element.android.features.lockscreen.impl.settings

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager

/** The lock screen settings flow. */
class LockScreenSettingsFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") pinCodeManager: DefaultPinCodeManager,
) : Node(buildContext, plugins = plugins)
