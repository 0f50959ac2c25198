package io.element.android.libraries.dateformatter.impl

/**
 * Formats a day. Built with the local date-time provider (a product of another merged factory,
 * class not written yet) and the shared [DateFormatters] (RetrofitFactory.MetroFactory id 10).
 */
class DefaultDateFormatterDay(
    private val localDateTimeProvider: Any,
    private val dateFormatters: DateFormatters,
)
