package io.element.android.features.share.impl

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
) : Node(buildContext, plugins = plugins) {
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
