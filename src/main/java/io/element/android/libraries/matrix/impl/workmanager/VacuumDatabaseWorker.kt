package io.element.android.libraries.matrix.impl.workmanager

class VacuumDatabaseWorker {
    /** The workers' assisted factory. */
    interface Factory {
        /**
         * Shared by the app's three workers: [classId] tells which worker [delegateFactory] builds
         * (0 this worker, 1 the search backfill worker, 2 the pending notifications worker).
         */
        class Impl(
            val classId: Int,
            val delegateFactory: Any,
        ) : Factory
    }
}
