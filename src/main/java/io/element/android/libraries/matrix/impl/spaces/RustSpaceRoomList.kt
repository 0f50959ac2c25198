/*
 * Turns the SDK's list of a space's rooms into two state flows. One callback flow registers a
 * listener and, on every children update, pairs a fresh read of the space with the mapped rooms.
 * stateIn shares that pair eagerly in the given scope, seeded by reading the space and its rooms
 * once at construction. currentSpaceFlow and spaceRoomsFlow each take one half of the pair and
 * start from its current value.
 */
package io.element.android.libraries.matrix.impl.spaces

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.SpaceRoomListEntriesListener
import org.gallarel.rustcomponents.sdk.SpaceRoom as InnerSpaceRoom
import org.gallarel.rustcomponents.sdk.SpaceRoomList as InnerSpaceRoomList

/** A space's rooms over the SDK's [InnerSpaceRoomList]: each update of its children also reads the space again. */
class RustSpaceRoomList(
    private val inner: InnerSpaceRoomList,
    coroutineScope: CoroutineScope,
) : SpaceRoomList {
    /**
     * Eager sharing registers the listener as soon as the object is built and keeps it until the
     * scope ends, even with no collectors.
     */
    private val updates = callbackFlow {
        val handle = inner.subscribeToRoomUpdate(object : SpaceRoomListEntriesListener {
            override fun onUpdate(rooms: List<InnerSpaceRoom>) {
                // trySend is used because onUpdate is a plain callback that cannot suspend.
                trySend(inner.space()?.toSpaceRoom() to rooms.map { it.toSpaceRoom() })
            }
        })
        // Cancelling the SDK handle when the flow closes removes the listener, so it does not
        // outlive the scope.
        awaitClose { handle.cancel() }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, inner.space()?.toSpaceRoom() to inner.rooms().map { it.toSpaceRoom() })

    /**
     * This has to be declared after updates, because it reads updates.value while initialising and
     * updates is still null before that.
     */
    override val currentSpaceFlow: StateFlow<SpaceRoom?> = updates.map { it.first }.stateIn(coroutineScope, SharingStarted.Eagerly, updates.value.first)

    override val spaceRoomsFlow: StateFlow<List<SpaceRoom>> = updates.map { it.second }.stateIn(coroutineScope, SharingStarted.Eagerly, updates.value.second)
}

/**
 * Rebuilds each SDK room as the API SpaceRoom, wrapping the id as a RoomId and converting the
 * member count with toInt.
 */
internal fun InnerSpaceRoom.toSpaceRoom() = SpaceRoom(
    roomId = RoomId(roomId),
    displayName = displayName,
    isSpace = isSpace,
    numJoinedMembers = numJoinedMembers.toInt(),
    state = when (state) {
        Membership.INVITED -> CurrentUserMembership.INVITED
        Membership.JOINED -> CurrentUserMembership.JOINED
        Membership.KNOCKED -> CurrentUserMembership.KNOCKED
        Membership.BANNED -> CurrentUserMembership.BANNED
        Membership.LEFT -> CurrentUserMembership.LEFT
        // A missing membership stays null rather than falling back to a default.
        null -> null
    },
)
