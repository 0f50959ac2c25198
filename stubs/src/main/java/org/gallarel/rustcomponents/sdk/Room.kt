// Stand-in for the Matrix SDK's room API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): Room, with only the members the app calls. Its state lives in the
// in-memory stubs.homeserver.Homeserver.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver

class Room internal constructor(private val roomId: String) {
    fun id(): String = roomId

    /** The JSON content of the state event ([eventType], [stateKey]), null when it isn't set. */
    suspend fun getStateEvent(eventType: String, stateKey: String): String? = Homeserver.roomState(roomId, eventType, stateKey)
}
