/*
 * Keeps a locale change observer and a locale given at construction.
 */
package io.element.android.libraries.dateformatter.impl

import java.util.Locale

class DefaultDurationFormatter(
    private val localeChangeObserver: DefaultLocaleChangeObserver,
    private val locale: Locale,
)
