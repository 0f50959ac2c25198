package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.impl.timeline.RustTimeline
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Timeline as InnerTimeline
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException
import io.element.android.libraries.matrix.api.core.UserId
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.gallarel.rustcomponents.sdk.TypingNotificationsListener
import org.gallarel.rustcomponents.sdk.subscribeToTypingNotifications
import org.gallarel.rustcomponents.sdk.typingNotice
import org.gallarel.rustcomponents.sdk.inviteUserById
import io.element.android.libraries.matrix.api.room.powerlevels.RoomPowerLevelsValues
import org.gallarel.rustcomponents.sdk.RoomPowerLevelChanges
import org.gallarel.rustcomponents.sdk.UserPowerLevelUpdate
import org.gallarel.rustcomponents.sdk.applyPowerLevelChanges
import org.gallarel.rustcomponents.sdk.getPowerLevels
import org.gallarel.rustcomponents.sdk.updatePowerLevelsForUsers
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.room.join.JoinRule
import org.gallarel.rustcomponents.sdk.enableEncryption
import org.gallarel.rustcomponents.sdk.updateCanonicalAlias
import org.gallarel.rustcomponents.sdk.updateHistoryVisibility
import org.gallarel.rustcomponents.sdk.updateJoinRules
import org.gallarel.rustcomponents.sdk.setName
import org.gallarel.rustcomponents.sdk.setTopic

/**
 * A room we have joined, over [baseRoom], with its live timeline over [liveInnerTimeline]. Closing it
 * frees the SDK's room handle and ends the timeline.
 */
class JoinedRustRoom(
    val baseRoom: RustBaseRoom,
    liveInnerTimeline: InnerTimeline,
    coroutineScope: CoroutineScope,
    /** Fetches the media of the room's messages (images in the timeline). */
    val mediaLoader: io.element.android.libraries.matrix.api.media.MatrixMediaLoader? = null,
) : BaseRoom by baseRoom, AutoCloseable {
    val liveTimeline: Timeline = RustTimeline(liveInnerTimeline, coroutineScope)

    /** Sends a state event whose content is the JSON [content]. */
    suspend fun sendRawStateEvent(eventType: String, stateKey: String, content: String): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.sendStateEventRaw(eventType, stateKey, content)
    }

    // --- security and privacy
    /** Sets who may join. */
    suspend fun updateJoinRule(joinRule: JoinRule): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.updateJoinRules(org.gallarel.rustcomponents.sdk.JoinRule.valueOf(joinRule.name))
    }

    /** Sets who can read the history. */
    suspend fun updateHistoryVisibility(visibility: RoomHistoryVisibility): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.updateHistoryVisibility(
            when (visibility) {
                RoomHistoryVisibility.Shared -> org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.SHARED
                RoomHistoryVisibility.Invited -> org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.INVITED
                RoomHistoryVisibility.WorldReadable -> org.gallarel.rustcomponents.sdk.RoomHistoryVisibility.WORLD_READABLE
            }
        )
    }

    /** Turns on end-to-end encryption, for good. */
    suspend fun enableEncryption(): Result<Unit> = runCatchingExceptions { baseRoom.innerRoom.enableEncryption() }

    /** Makes [alias] the room's address; the homeserver refuses one another room has. */
    suspend fun updateCanonicalAlias(alias: RoomAlias): Result<Unit> = runCatchingExceptions { baseRoom.innerRoom.updateCanonicalAlias(alias.value) }
    // --- end of security and privacy

    // --- the room details' edit screen
    /** Renames the room (m.room.name). */
    suspend fun setName(name: String): Result<Unit> = runCatchingExceptions { baseRoom.innerRoom.setName(name) }

    /** Sets the room's topic (m.room.topic). */
    suspend fun setTopic(topic: String): Result<Unit> = runCatchingExceptions { baseRoom.innerRoom.setTopic(topic) }
    // --- end of the edit screen

    /**
     * Sends the media of [mediaData] here as a new message that points at the same content in the
     * media repository, with [caption] as its text; a blank caption sends the file name instead.
     * [eventId] (the original event) is not read: the message is built from [mediaData] alone.
     */
    suspend fun sendMediaCopy(eventId: String, mediaData: MediaViewerPageData.MediaViewerData, caption: String): Result<Unit> = runCatchingExceptions {
        val mimeType = mediaData.mediaInfo.mimeType
        val msgType = when {
            mimeType.startsWith("image/") -> "m.image"
            mimeType.startsWith("video/") -> "m.video"
            mimeType.startsWith("audio/") -> "m.audio"
            else -> "m.file"
        }
        val content = buildJsonObject {
            put("msgtype", msgType)
            // With a caption, body holds the caption and filename the file's name.
            if (caption.isBlank()) {
                put("body", mediaData.mediaInfo.filename)
            } else {
                put("body", caption)
                put("filename", mediaData.mediaInfo.filename)
            }
            put("url", mediaData.mediaSource.url)
            put("info", buildJsonObject { put("mimetype", mimeType) })
        }
        baseRoom.innerRoom.sendRaw("m.room.message", content.toString())
    }

    /** Sends a message event whose content is the JSON [content] (forwarding). */
    suspend fun sendRawEvent(eventType: String, content: String): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.sendRaw(eventType, content)
    }

    /** Uploads [data] and makes it the room's avatar (Saved Messages). */
    suspend fun updateAvatar(mimeType: String, data: ByteArray): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.uploadAvatar(mimeType, data, null)
    }
    // --- typing notices
    /** The members typing in the room now (us among them while we type), at each change. */
    val roomTypingMembersFlow: Flow<List<UserId>> = callbackFlow {
        val handle = baseRoom.innerRoom.subscribeToTypingNotifications(object : TypingNotificationsListener {
            override fun call(typingUserIds: List<String>) {
                trySend(typingUserIds.map(::UserId))
            }
        })
        awaitClose { handle.cancel() }
    }

    /** Tells the room's members that we started ([isTyping]) or stopped typing. */
    suspend fun typingNotice(isTyping: Boolean): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.typingNotice(isTyping)
    }
    // --- end of typing notices

    /** Invites [userId] to the room. */
    suspend fun inviteUserById(userId: UserId): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.inviteUserById(userId.value)
    }

    // --- roles and permissions
    /** Gives each user of [levels] that power level here. */
    suspend fun updateUsersPowerLevels(levels: Map<UserId, Long>): Result<Unit> = runCatchingExceptions {
        baseRoom.innerRoom.updatePowerLevelsForUsers(levels.map { (userId, level) -> UserPowerLevelUpdate(userId.value, level) })
    }

    /** Sets the power the room's actions ask to [values]; only the levels that differ from the room's are sent. */
    suspend fun updatePowerLevels(values: RoomPowerLevelsValues): Result<Unit> = runCatchingExceptions {
        val old = baseRoom.innerRoom.getPowerLevels().values()
        fun Long.ifChanged(was: Long) = takeIf { it != was }
        baseRoom.innerRoom.applyPowerLevelChanges(
            RoomPowerLevelChanges(
                ban = values.ban.ifChanged(old.ban), invite = values.invite.ifChanged(old.invite), kick = values.kick.ifChanged(old.kick),
                redact = values.redactEvents.ifChanged(old.redact), eventsDefault = values.eventsDefault.ifChanged(old.eventsDefault),
                roomName = values.roomName.ifChanged(old.roomName), roomAvatar = values.roomAvatar.ifChanged(old.roomAvatar),
                roomTopic = values.roomTopic.ifChanged(old.roomTopic),
            ),
        )
    }
    // --- end of roles and permissions

    override fun close() {
        liveTimeline.close()
        baseRoom.innerRoom.close()
    }

    // Like runCatching, but lets cancellation through.
    private inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}

/** Whether [roomIdOrAlias] names this room: its id, or its canonical alias. */
fun JoinedRustRoom.matches(roomIdOrAlias: RoomIdOrAlias): Boolean = when (roomIdOrAlias) {
    is RoomIdOrAlias.Id -> roomIdOrAlias.roomId == roomId
    is RoomIdOrAlias.Alias -> roomIdOrAlias.roomAlias.value == baseRoom.innerRoom.roomInfo().canonicalAlias
}
