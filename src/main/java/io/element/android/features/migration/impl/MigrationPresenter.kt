package io.element.android.features.migration.impl

class MigrationPresenter
