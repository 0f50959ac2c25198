package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.room.RoomMember
import org.gallarel.rustcomponents.sdk.Room
import kotlin.coroutines.cancellation.CancellationException

/** A room over the SDK's [Room]. */
class RustBaseRoom(
    val innerRoom: Room,
) : BaseRoom {
    override val roomId: RoomId = RoomId(innerRoom.id())

    override suspend fun getMembers(): Result<List<RoomMember>> = try {
        Result.success(innerRoom.members().map { RoomMember(UserId(it.userId), it.displayName, it.avatarUrl) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
