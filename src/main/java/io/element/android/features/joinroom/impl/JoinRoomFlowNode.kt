/*
 * Hosts the join-room screen on a back stack that holds only Root. The node reads its Inputs from
 * its plugins. Resolving Root builds a child node that creates a JoinRoomPresenter through the
 * injected factory and draws JoinRoomView from the state that presenter returns. A back click
 * leaves through navigateUp.
 */
package io.element.android.features.joinroom.impl

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.node.node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dev.zacsweers.metro.Provider
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import kotlinx.parcelize.Parcelize

/**
 * Join-room flow; built by RootFlowNodeAssistedFactory.Impl id 22. Shows the preview of the room its
 * [Inputs] name, where we may join, accept an invite or knock.
 */
class JoinRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: JoinRoomPresenter.Factory,
    acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    declineAndBlockEntryPoint: DefaultDeclineAndBlockEntryPoint,
) : ParentNode<JoinRoomFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /** The room to preview, and the servers to reach it through. */
    data class Inputs(val roomIdOrAlias: RoomIdOrAlias, val serverNames: List<String>) : NodeInputs

    /**
     * The targets are Parcelable so the BackStack can keep them in the build context's saved state
     * map.
     */
    sealed interface NavTarget : Parcelable {
        /**
         * Parcelize generates the Parcelable code, so Root needs no hand-written writeToParcel.
         */
        @Parcelize
        data object Root : NavTarget
    }

    /**
     * first() throws NoSuchElementException when no Inputs is among the plugins, so the node must
     * be built with one; if there are several, the first one wins.
     */
    private val inputs = plugins.filterIsInstance<Inputs>().first()

    /**
     * Root is the only target, so the when needs no else branch.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // node(buildContext) makes a leaf node whose content is this composable lambda.
        NavTarget.Root -> node(buildContext) { modifier ->
            val presenter = remember { presenterFactory.create(inputs.roomIdOrAlias, inputs.serverNames) }
            // The presenter is remembered on the line above, so recomposition reuses one
            // presenter; present() still runs on each composition and returns a fresh
            // JoinRoomState.
            JoinRoomView(presenter.present(), onBackClick = ::navigateUp, modifier = modifier)
        }
    }

    /**
     * Children draws the node resolved for the back stack's active element, which is always Root
     * here.
     */
    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }

    /** The graph's holder for the node's three injected values. */
    class MetroFactory(
        @JvmField val room: Provider<*>,
        @JvmField val acceptDeclineInviteView: Provider<*>,
        @JvmField val declineAndBlockEntryPoint: Provider<*>,
    )
}
