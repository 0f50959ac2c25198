package io.element.android.libraries.dateformatter.impl.di

import dev.zacsweers.metro.internal.Factory
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Clock

class DateFormatterBindingContainer {
    /**
     * The three constant factories of the date formatters, one instance each: [INSTANCE] gives the
     * system clock, [INSTANCE$1] the default locale and [INSTANCE$2] the default time zone.
     */
    class ProvidesClockMetroFactory private constructor(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> Clock.System
            1 -> Locale.getDefault()
            2 -> TimeZone.getDefault()
            else -> error("No product for id $classId")
        }

        companion object {
            @JvmField val INSTANCE = ProvidesClockMetroFactory(0)
            @JvmField val `INSTANCE$1` = ProvidesClockMetroFactory(1)
            @JvmField val `INSTANCE$2` = ProvidesClockMetroFactory(2)
        }
    }
}
