package io.element.android.libraries.dateformatter.impl.di

import dev.zacsweers.metro.internal.Factory
import java.util.TimeZone
import kotlin.time.Clock

object DateFormatterBindingContainer {
    /**
     * R8 merged the clock and the time zone bindings into one factory class with two instances:
     * [INSTANCE] gives the system clock, [INSTANCE$2] the device's time zone.
     */
    class ProvidesClockMetroFactory private constructor(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> Clock.System
            2 -> TimeZone.getDefault()
            else -> error("No product for id $classId")
        }

        companion object {
            @JvmField
            val INSTANCE = ProvidesClockMetroFactory(0)

            @JvmField
            val `INSTANCE$2` = ProvidesClockMetroFactory(2)
        }
    }
}
