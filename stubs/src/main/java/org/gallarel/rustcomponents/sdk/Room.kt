// Stand-in for the Matrix SDK's room API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): Room and Membership, with only the members the app calls. Its state
// lives in the in-memory stubs.homeserver.Homeserver; the room is seen as the signed-in user [userId].
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver

enum class Membership { INVITED, JOINED, LEFT, KNOCKED, BANNED }

class Room internal constructor(private val roomId: String, private val userId: String) : AutoCloseable {
    fun id(): String = roomId

    /** Our membership, from our m.room.member state; none counts as left. */
    fun membership(): Membership = when (Homeserver.membership(roomId, userId)) {
        "join" -> Membership.JOINED
        "invite" -> Membership.INVITED
        "knock" -> Membership.KNOCKED
        "ban" -> Membership.BANNED
        else -> Membership.LEFT
    }

    /** The JSON content of the state event ([eventType], [stateKey]), null when it isn't set. */
    suspend fun getStateEvent(eventType: String, stateKey: String): String? = Homeserver.roomState(roomId, eventType, stateKey)

    /** Sends a state event with the JSON [content]. */
    suspend fun sendStateEventRaw(eventType: String, stateKey: String, content: String) {
        Homeserver.setRoomState(roomId, eventType, stateKey, content)
    }

    /** Sends a message event with the JSON [content]. */
    suspend fun sendRaw(eventType: String, content: String) {
        Homeserver.sendEvent(roomId, userId, eventType, content)
    }

    /** Frees the native handle; the stand-in holds none. */
    override fun close() = Unit
}
