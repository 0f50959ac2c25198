/*
 * Keeps the clock and time zone given at construction, unchanged.
 */
package io.element.android.libraries.dateformatter.impl

import java.util.TimeZone
import kotlin.time.Clock

class LocalDateTimeProvider(
    private val clock: Clock,
    private val timezone: TimeZone,
)
