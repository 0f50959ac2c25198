package io.element.android.features.messages.impl.timeline.debug

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper

/** The debug info of one timeline event. */
class EventDebugInfoNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") clipboardHelper: AndroidClipboardHelper,
    @Suppress("UNUSED_PARAMETER") toastHelper: AndroidToastHelper,
) : Node(buildContext, plugins = plugins)
