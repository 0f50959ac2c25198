package io.element.android.features.poll.impl.history

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint

/** The poll history flow. */
class PollHistoryFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") createPollEntryPoint: DefaultCreatePollEntryPoint,
) : Node(buildContext, plugins = plugins)
