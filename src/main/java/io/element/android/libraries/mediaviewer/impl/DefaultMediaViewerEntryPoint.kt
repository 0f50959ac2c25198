package io.element.android.libraries.mediaviewer.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode

/** Entry point of the media viewer; built by the graph. */
class DefaultMediaViewerEntryPoint {
    /** The viewer of [params]' media as a child of [parentNode]; [callback] hears it close. */
    fun createNode(parentNode: Node, buildContext: BuildContext, params: MediaViewerEntryPoint.Params.RoomMedia, callback: MediaViewerEntryPoint.Callback): Node =
        parentNode.createNode<MediaViewerNode>(buildContext, listOf(MediaViewerNode.Inputs(params), callback))
}
