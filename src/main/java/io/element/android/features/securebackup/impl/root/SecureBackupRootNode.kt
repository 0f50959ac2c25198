package io.element.android.features.securebackup.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.root.RootPresenter

/**
 * The secure backup settings screen; its presenter is one of the presenters R8 merged into [RootPresenter].
 */
class SecureBackupRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RootPresenter,
) : Node(buildContext, plugins = plugins)
