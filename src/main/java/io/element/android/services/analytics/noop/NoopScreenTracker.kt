package io.element.android.services.analytics.noop

import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock

/** The screen tracker of a build without analytics; it tracks nothing. */
class NoopScreenTracker {
    /**
     * Shared factory for products without dependencies; [classId] selects which object [invoke]
     * builds. Each call builds a new object.
     */
    class MetroFactory(val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> NoopScreenTracker()
            2 -> DefaultRoomSelectEntryPoint()
            7 -> NoopAnalyticsService()
            8 -> NoopAnalyticsColdStartWatcher()
            10 -> DefaultActiveRoomsHolder()
            11 -> DefaultBuildVersionSdkIntProvider()
            12 -> DefaultSystemClock()
            // --- voice messages: the voice recorder's time source
            6 -> kotlin.time.TimeSource.Monotonic
            else -> error("No product for id $classId")
        }
    }
}
