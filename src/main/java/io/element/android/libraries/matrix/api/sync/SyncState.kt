package io.element.android.libraries.matrix.api.sync

enum class SyncState {
    /** Not syncing: never started, or stopped. */
    Idle,

    /** The sync loop is running. */
    Running,

    /** The sync loop stopped on an error. */
    Error,
}
