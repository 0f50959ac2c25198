/*
 * Hosts a room's security and privacy settings as a back stack of two screens. The stack starts on
 * the settings screen. That screen gets a callback plugin whose openEditRoomAddress pushes the
 * address editor on top of it. Children draws the stack's current element. The stack is restored
 * from the build context's saved state map, so every target must stay Parcelable.
 */
package io.element.android.features.securityandprivacy.impl

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.parcelize.Parcelize

/**
 * The flow of [room]'s security and privacy settings: the settings ([SecurityAndPrivacyNode]), from which the
 * address editor ([EditRoomAddressNode]) opens; built by ShareNodeAssistedFactory.Impl id 8.
 */
class SecurityAndPrivacyFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val room: JoinedRustRoom,
) : ParentNode<SecurityAndPrivacyFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.SecurityAndPrivacy, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object SecurityAndPrivacy : NavTarget

        @Parcelize
        data object EditRoomAddress : NavTarget
    }

    /**
     * The nav model is always the BackStack built in the constructor, so this cast holds.
     */
    private val backstack get() = navModel as BackStack<NavTarget>

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // The settings screen looks up its callback among its plugins with first(), so it cannot
        // be built without the object passed here.
        NavTarget.SecurityAndPrivacy -> createNode<SecurityAndPrivacyNode>(buildContext, listOf(object : SecurityAndPrivacyNode.Callback {
            override fun openEditRoomAddress() {
                backstack.push(NavTarget.EditRoomAddress)
            }
        }))
        // The editor gets no callback; it leaves through navigateUp.
        NavTarget.EditRoomAddress -> createNode<EditRoomAddressNode>(buildContext)
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }
}
