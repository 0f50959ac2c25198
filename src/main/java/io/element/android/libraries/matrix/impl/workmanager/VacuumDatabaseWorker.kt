package io.element.android.libraries.matrix.impl.workmanager

class VacuumDatabaseWorker
