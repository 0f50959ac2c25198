package io.element.android.features.rageshake.impl.logs

import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter

/**
 * Removes the log files the bug reporter collects.
 */
class DefaultLogFilesRemover(
    private val bugReporter: DefaultBugReporter,
)
