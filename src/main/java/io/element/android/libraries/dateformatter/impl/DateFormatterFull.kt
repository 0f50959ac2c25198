package io.element.android.libraries.dateformatter.impl

import dev.zacsweers.metro.internal.Factory

class DateFormatterFull {
    /**
     * Merged factory container; its branches are written by the container's owner. Until then
     * every id fails.
     */
    class MetroFactory(val classId: Int) : Factory<Any> {
        override fun invoke(): Any = error("No product for id $classId")
    }
}
