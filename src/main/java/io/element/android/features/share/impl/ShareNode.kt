package io.element.android.features.share.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

class ShareNode {
    /**
     * The graph's holder for the injected values of two assisted products, told apart by
     * [classId]: 0, the search backfill service (request builder factory and work manager
     * scheduler); 1, the search backfill worker (context and session cache).
     */
    class MetroFactory {
        @JvmField val classId: Int
        @JvmField val first: Any
        @JvmField val second: Provider<*>

        constructor(requestBuilderFactory: InstanceFactory<*>, workManagerScheduler: Provider<*>) {
            this.classId = 0
            this.first = requestBuilderFactory
            this.second = workManagerScheduler
        }

        constructor(context: Context, matrixSessionCache: Provider<*>) {
            this.classId = 1
            this.first = context
            this.second = matrixSessionCache
        }
    }
}
