package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPermissions
import io.element.android.libraries.matrix.impl.room.powerlevels.RustRoomPermissions
import io.element.android.libraries.matrix.impl.roomlist.toRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import org.gallarel.rustcomponents.sdk.subscribeToRoomInfoUpdates
import kotlin.coroutines.cancellation.CancellationException

/** A room over the SDK's [Room]. */
class RustBaseRoom(
    val innerRoom: Room,
) : BaseRoom {
    override val roomId: RoomId = RoomId(innerRoom.id())

    override suspend fun getMembers(): Result<List<RoomMember>> = readMembers { innerRoom.members() }

    override suspend fun getInvitedMembers(): Result<List<RoomMember>> = readMembers { innerRoom.invitedMembers() }

    // The SDK's members as the app's; like runCatching, but lets cancellation through.
    private inline fun readMembers(read: () -> List<org.gallarel.rustcomponents.sdk.RoomMember>): Result<List<RoomMember>> = try {
        Result.success(read().map { RoomMember(UserId(it.userId), it.displayName, it.avatarUrl) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    // the room's info follows the SDK's room info updates while someone collects it.
    override val roomInfoFlow: StateFlow<RoomInfo> = callbackFlow {
        // A new subscriber starts from the room as it is now: changes made while nobody collected are not missed.
        trySend(innerRoom.toRoomInfo())
        val handle = innerRoom.subscribeToRoomInfoUpdates(object : RoomInfoListener {
            override fun call(roomInfo: org.gallarel.rustcomponents.sdk.RoomInfo) {
                trySend(innerRoom.toRoomInfo(roomInfo))
            }
        })
        awaitClose { handle.cancel() }
    }.stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.WhileSubscribed(), innerRoom.toRoomInfo())

    override suspend fun roomPermissions(): RoomPermissions = RustRoomPermissions(innerRoom)
}
