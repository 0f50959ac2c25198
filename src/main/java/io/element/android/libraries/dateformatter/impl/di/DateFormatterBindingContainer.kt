package io.element.android.libraries.dateformatter.impl.di

import dev.zacsweers.metro.internal.Factory
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Clock

/** Provides the clock, locale and time zone the date formatters read. */
class DateFormatterBindingContainer {
    /**
     * R8 merged the container's three argument-less factories into this class: [INSTANCE] gives the
     * clock, [INSTANCE$1] the locale and [INSTANCE$2] the time zone (the graph assigns them to
     * providesClockProvider, providesLocaleProvider and providesTimezoneProvider).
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
