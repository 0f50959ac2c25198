package io.element.android.features.migration.impl

/**
 * Runs the app's migrations: built with the migration store and the set of contributed migrations
 * (RetrofitFactory.MetroFactory id 6). R8 merged the store's class into others, so its type is not
 * known here.
 */
class MigrationPresenter(
    private val migrationStore: Any,
    private val migrations: Set<*>,
)
