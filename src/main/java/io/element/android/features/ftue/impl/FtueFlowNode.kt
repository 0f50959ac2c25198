package io.element.android.features.ftue.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint

/**
 * First-use flow; built by RootFlowNodeAssistedFactory.Impl id 16. Shows nothing yet.
 */
class FtueFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    ftueService: DefaultFtueService,
    // built by the node factory as a library object that nothing names; null for now
    byteStringCompanion: Any?,
    lockScreenEntryPoint: DefaultLockScreenEntryPoint,
) : Node(buildContext, plugins = plugins)
