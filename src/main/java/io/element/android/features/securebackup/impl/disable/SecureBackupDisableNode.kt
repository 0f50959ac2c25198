package io.element.android.features.securebackup.impl.disable

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/**
 * The screen that turns key backup off; its presenter is one of the presenters R8 merged into [SignedOutPresenter].
 */
class SecureBackupDisableNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins)
