package io.element.android.features.migration.impl.migrations

import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover

/**
 * The app's first migration, over the log files remover.
 */
class AppMigration01(
    private val logFilesRemover: DefaultLogFilesRemover,
)
