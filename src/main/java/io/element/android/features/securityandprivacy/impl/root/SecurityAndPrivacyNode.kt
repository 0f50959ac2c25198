package io.element.android.features.securityandprivacy.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The root screen of a room's security and privacy settings.
 */
class SecurityAndPrivacyNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SecurityAndPrivacyPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)
