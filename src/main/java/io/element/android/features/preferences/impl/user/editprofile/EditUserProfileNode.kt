package io.element.android.features.preferences.impl.user.editprofile

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/**
 * The edit profile screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class EditUserProfileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: EditUserProfilePresenter.Factory,
) : Node(buildContext, plugins = plugins)
