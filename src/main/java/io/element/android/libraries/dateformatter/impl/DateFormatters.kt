/*
 * Keeps the locale change observer it is constructed with as state.
 */
package io.element.android.libraries.dateformatter.impl

class DateFormatters(
    private val localeChangeObserver: DefaultLocaleChangeObserver,
)
