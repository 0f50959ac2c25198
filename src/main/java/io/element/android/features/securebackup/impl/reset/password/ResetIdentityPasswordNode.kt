package io.element.android.features.securebackup.impl.reset.password

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.core.coroutine.CoroutineDispatchers

/**
 * The step of the identity reset that asks for the account password.
 */
class ResetIdentityPasswordNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val coroutineDispatchers: CoroutineDispatchers,
) : Node(buildContext, plugins = plugins)
