package io.element.android.libraries.dateformatter.impl

/**
 * Formats dates for the UI by delegating to its formatters: the full formatter (DateFormatterFull),
 * the relative formatter, the day formatter and two more over the local time and the date formats.
 * The others reach it from R8-merged factories whose products are not named.
 */
class DefaultDateFormatter(
    private val fullFormatter: Any?,
    private val relativeFormatter: Any?,
    private val dayFormatter: DefaultDateFormatterDay,
    private val timeFormatter: Any?,
    private val dateFormatter: Any?,
)
