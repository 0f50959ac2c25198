package io.element.android.features.securityandprivacy.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.createNode

/** Entry point of a room's security and privacy settings; built by the graph. */
class DefaultSecurityAndPrivacyEntryPoint {
    /** The settings' flow of the room graph's room, as a child of [parentNode]. */
    fun createNode(parentNode: Node, buildContext: BuildContext): Node = parentNode.createNode<SecurityAndPrivacyFlowNode>(buildContext)

    class MetroFactory : Factory<DefaultSecurityAndPrivacyEntryPoint> {
        override fun invoke(): DefaultSecurityAndPrivacyEntryPoint = DefaultSecurityAndPrivacyEntryPoint()
    }
}
