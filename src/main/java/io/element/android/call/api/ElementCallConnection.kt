package io.element.android.call.api

/**
 * The state of the call's connection.
 */
interface ElementCallConnection {
    /** The call is being joined: its membership is not on the homeserver yet. */
    data object Connecting : ElementCallConnection

    /** The call's membership is on the homeserver and its media is up. */
    data object Connected : ElementCallConnection
}
