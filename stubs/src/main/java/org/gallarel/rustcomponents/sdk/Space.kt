// Stand-in for the Matrix SDK's space API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): SpaceService, SpaceRoomList and SpaceRoom, with only the members the
// app calls. A space's rooms are its m.space.child state events in the in-memory
// stubs.homeserver.Homeserver (a child whose content has no "via" is removed); the list hands them
// again to its listener after each change there.
package org.gallarel.rustcomponents.sdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import stubs.homeserver.Homeserver

/** A room of a space's hierarchy, as the signed-in user sees it; [state] is null when they have no membership. */
data class SpaceRoom(
    val roomId: String,
    val displayName: String,
    val isSpace: Boolean,
    val numJoinedMembers: ULong,
    val state: Membership?,
)

interface SpaceRoomListEntriesListener {
    fun onUpdate(rooms: List<SpaceRoom>)
}

class SpaceService internal constructor(private val userId: String) {
    fun spaceRoomList(spaceId: String): SpaceRoomList = SpaceRoomList(spaceId, userId)

    /** Adds [childId] to the space [spaceId] (an m.space.child state event); needs the power to send it. */
    suspend fun addChildToSpace(childId: String, spaceId: String) {
        checkCanEdit(spaceId)
        val via = buildJsonArray { add(kotlinx.serialization.json.JsonPrimitive(Homeserver.SERVER_NAME)) }
        Homeserver.setRoomState(spaceId, SPACE_CHILD, childId, buildJsonObject { put("via", via) }.toString())
    }

    /** Removes [childId] from the space [spaceId] (its m.space.child event emptied). */
    suspend fun removeChildFromSpace(childId: String, spaceId: String) {
        checkCanEdit(spaceId)
        Homeserver.setRoomState(spaceId, SPACE_CHILD, childId, "{}")
    }

    private fun checkCanEdit(spaceId: String) {
        if (!Homeserver.canSendState(spaceId, userId, SPACE_CHILD)) {
            throw ClientException.Generic("M_FORBIDDEN: You don't have permission to edit this space", spaceId)
        }
    }

    internal companion object {
        const val SPACE_CHILD = "m.space.child"
    }
}

class SpaceRoomList internal constructor(private val spaceId: String, private val userId: String) {
    /** The space itself. */
    fun space(): SpaceRoom? = if (Homeserver.hasRoom(spaceId)) spaceRoom(spaceId) else null

    /** The space's children, in the order they were added. */
    fun rooms(): List<SpaceRoom> =
        Homeserver.stateKeys(spaceId, SpaceService.SPACE_CHILD)
            .filter { key -> Homeserver.roomState(spaceId, SpaceService.SPACE_CHILD, key)?.let { "via" in Json.parseToJsonElement(it).jsonObject } == true }
            .filter(Homeserver::hasRoom)
            .map(::spaceRoom)

    /** Calls [listener] with the children now and after every change. */
    fun subscribeToRoomUpdate(listener: SpaceRoomListEntriesListener): TaskHandle {
        val update = { listener.onUpdate(rooms()) }
        Homeserver.addListener(update)
        update()
        return TaskHandle { Homeserver.removeListener(update) }
    }

    private fun spaceRoom(roomId: String): SpaceRoom {
        val info = Room(roomId, userId).roomInfo()
        return SpaceRoom(
            roomId = roomId,
            displayName = info.name ?: roomId,
            isSpace = info.isSpace,
            numJoinedMembers = info.joinedMembersCount.toULong(),
            state = Homeserver.membership(roomId, userId)?.let { info.membership },
        )
    }
}
