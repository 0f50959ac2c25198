/*
 * Hosts a single permanent child, the room picker, and forwards the event named by its Inputs
 * plugin to the rooms chosen there. Option changes in the picker are stored on the presenter. A
 * selection runs the forward in the node's lifecycle scope and reports the rooms that succeeded to
 * every Callback plugin. Cancelling reports an empty list.
 */
package io.element.android.features.forward.impl

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.forward.ForwardOptions
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint
import io.element.android.libraries.roomselect.api.RoomSelectMode
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Forwards messages to rooms picked through the room select entry point; built by RootFlowNodeAssistedFactory.Impl id 15.
 * Shows the picker for the event of its [Inputs]; the rooms picked get the copies, then the [Callback] hears it.
 */
class ForwardMessagesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: ForwardMessagesPresenter.Factory.Impl,
    private val roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
    private val sessionId: String,
) : ParentNode<ForwardMessagesNode.NavTarget>(
    navModel = PermanentNavModel(NavTarget.RoomSelect, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /** The event forwarded and the room it is in. */
    data class Inputs(val eventId: EventId, val fromRoomId: RoomId) : Plugin

    interface Callback : Plugin {
        /** The copies went out ([roomIds]) or the picker was left (empty). */
        fun onForwardDone(roomIds: List<RoomId>)
    }

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object RoomSelect : NavTarget
    }

    /**
     * Precondition: plugins must include an Inputs, or first throws NoSuchElementException while
     * the node is built.
     */
    private val inputs = plugins.filterIsInstance<Inputs>().first()
    private val presenter = presenterFactory.create(inputs.eventId)
    /**
     * A getter, so the plugin list is filtered again on each report.
     */
    private val callbacks get() = plugins.filterIsInstance<Callback>()

    /**
     * The nav model holds only RoomSelect, so every resolve builds the picker, capped at
     * MAX_ROOMS, with the source room passed in the Forward mode.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = roomSelectEntryPoint.createNode(
        this,
        buildContext,
        RoomSelectEntryPoint.Params(SessionId(sessionId), RoomSelectMode.Forward(inputs.fromRoomId), MAX_ROOMS),
        object : RoomSelectEntryPoint.Callback {
            override fun onRoomSelected(roomId: RoomId, roomsToForward: List<RoomId>) {
                // Runs in lifecycleScope, so destroying the node cancels a forward still in
                // flight.
                lifecycleScope.launch {
                    // The callback is told only the rooms that got the copies.
                    val failed = presenter.forward(roomsToForward).exceptionOrNull()?.let { (it as? ForwardEventException)?.roomIds ?: roomsToForward }.orEmpty()
                    // Example: picking A, B and C where the exception names B reports A and C; any
                    // other failure counts all three as failed and reports an empty list.
                    callbacks.forEach { it.onForwardDone(roomsToForward - failed.toSet()) }
                }
            }

            override fun onForwardOptionsChanged(options: ForwardOptions) {
                // Stored for the next forward, which reads hideAuthor when it builds the copy.
                presenter.options = options
            }

            // Gives the same empty list as a forward that failed in every room.
            override fun onCancel() = callbacks.forEach { it.onForwardDone(emptyList()) }

            override fun onSessionVerificationRequired(sessionId: SessionId) = Unit
        },
    )

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }

    private companion object {
        const val MAX_ROOMS = 10
    }
}
