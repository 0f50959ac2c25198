package io.element.android.features.share.impl

import io.element.android.libraries.matrix.api.MatrixClient
import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.ParentNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint
import io.element.android.libraries.roomselect.api.RoomSelectMode
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import android.content.Context
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint

/** The share screen: picks the rooms to share incoming content to, through [roomSelectEntryPoint]. */
class ShareNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SharePresenter.Factory.Impl,
    private val roomSelectEntryPoint: DefaultRoomSelectEntryPoint,
) : ParentNode<ShareNode.NavTarget>(
    navModel = PermanentNavModel(NavTarget, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    // --- share into the app: the room picker; the rooms picked get what the intent shares
    /** The share intent received. */
    data class Inputs(val intent: Intent) : Plugin

    interface Callback : Plugin {
        /** The content went to [roomIds] (empty when the picker was left). */
        fun onDone(roomIds: List<RoomId>)
    }

    @Parcelize
    data object NavTarget : Parcelable

    private val intent = plugins.filterIsInstance<Inputs>().first().intent
    private val callbacks get() = plugins.filterIsInstance<Callback>()

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = roomSelectEntryPoint.createNode(
        this,
        buildContext,
        RoomSelectEntryPoint.Params((presenterFactory.delegateFactory() as MatrixClient).sessionId, RoomSelectMode.Share, MAX_ROOMS),
        object : RoomSelectEntryPoint.Callback {
            override fun onRoomSelected(roomId: RoomId, roomsToForward: List<RoomId>) {
                lifecycleScope.launch {
                    presenterFactory.share(intent, roomsToForward)
                    callbacks.forEach { it.onDone(roomsToForward) }
                }
            }

            override fun onCancel() = callbacks.forEach { it.onDone(emptyList()) }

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
    // --- end of share into the app

    /**
     * The graph's holder for two injected values, R8-merged: the share node's (presenter factory
     * and room select entry point) and other products', told apart by [classId]: 0, the search
     * backfill service (request builder factory and work manager scheduler); 1, the search
     * backfill worker (context and session cache). Node factories read the two fields for other
     * nodes' dependencies too.
     */
    class MetroFactory {
        @JvmField val classId: Int
        @JvmField val presenterFactory: Provider<*>
        @JvmField val roomSelectEntryPoint: Provider<*>

        constructor(requestBuilderFactory: InstanceFactory<*>, workManagerScheduler: Provider<*>) {
            this.classId = 0
            this.presenterFactory = requestBuilderFactory
            this.roomSelectEntryPoint = workManagerScheduler
        }

        constructor(context: Context, matrixSessionCache: Provider<*>) {
            this.classId = 1
            this.presenterFactory = InstanceFactory(context)
            this.roomSelectEntryPoint = matrixSessionCache
        }
    }
}
