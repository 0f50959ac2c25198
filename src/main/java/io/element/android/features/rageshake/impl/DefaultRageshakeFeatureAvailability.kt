package io.element.android.features.rageshake.impl

/**
 * Tells whether rageshake (bug reporting) is available, from the bug reporter URL provider.
 */
class DefaultRageshakeFeatureAvailability(
    private val bugReporterUrlProvider: Any,
)
