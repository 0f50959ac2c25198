// Stand-in for the Matrix SDK's room list API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): the rooms of the signed-in user, as the in-memory
// stubs.homeserver.Homeserver holds them, handed again to the listener after each change there.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver

interface RoomListEntriesListener {
    fun onUpdate(rooms: List<Room>)
}

class RoomListService internal constructor(private val userId: String) {
    /**
     * Calls [listener] with our joined, invited and knocked rooms now and after every change; an
     * invite from a user we ignore is left out, as the server drops it.
     */
    fun allRooms(listener: RoomListEntriesListener): TaskHandle {
        val update = { listener.onUpdate(rooms()) }
        Homeserver.addListener(update)
        update()
        return TaskHandle { Homeserver.removeListener(update) }
    }

    private fun rooms(): List<Room> {
        val ignored = Room.ignoredUsers(userId)
        return Homeserver.roomsOf(userId)
            .map { Room(it, userId) }
            .filter { it.membership() in setOf(Membership.JOINED, Membership.INVITED, Membership.KNOCKED) }
            .filterNot { it.membership() == Membership.INVITED && it.roomInfo().inviter in ignored }
    }
}
