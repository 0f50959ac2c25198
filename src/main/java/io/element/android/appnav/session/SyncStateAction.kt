package io.element.android.appnav.session

/**
 * What the [SyncOrchestrator] does with the sync loop for the current sync, network and
 * foreground state. The order matters: [SyncOrchestrator]'s debounce delay is chosen by ordinal.
 */
enum class SyncStateAction {
    /** Start a sync that is not running. */
    StartSync,

    /** Start again a sync that stopped on an error, after the backoff delay. */
    RestartSync,

    /** Stop the running sync (offline or in background). */
    StopSync,

    /** Leave the sync as it is. */
    NoOp,
}
