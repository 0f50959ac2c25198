package io.element.android.features.securebackup.impl.reset

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import kotlinx.coroutines.CoroutineScope

/**
 * The flow that resets the user's cryptographic identity. [resetDependency] is a product whose class
 * nothing names (R8 built it as a library stand-in).
 */
class ResetIdentityFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val resetDependency: Any,
    private val sessionCoroutineScope: CoroutineScope,
    private val enterpriseService: DefaultSessionEnterpriseService,
) : Node(buildContext, plugins = plugins)
