// Stand-in for the SDK's view of a room's call (matrix_sdk_ffi's RoomInfo.activeRoomCallParticipants):
// the users whose call membership state events in the room (on the homeserver stand-in) are on now.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver
import stubs.homeserver.callMembers

/** The users in the room's call, one entry per device (state key "_<user>_<device>"). */
fun Room.activeRoomCallParticipants(): List<String> =
    Homeserver.callMembers(id()).map { it.removePrefix("_").substringBeforeLast("_") }

// --- calls: rings (the SDK's sync hands the app the call notifications that ring
// it, matrix_sdk_ffi's notification handler; its item types are not in the first commit) and declines.

/** A ring [senderId] sent in [roomId] (event [eventId]): sent at [sentAtMs], it lasts [lifetimeMs]. */
class CallRing(val roomId: String, val eventId: String, val senderId: String, val isAudio: Boolean, val sentAtMs: Long, val lifetimeMs: Long)

/**
 * [listener] hears each ring (an RTC notification of type "ring") another member sends from now on in
 * one of this user's joined rooms. Its time is the event's sender_ts (else the event's), its lifetime
 * the event's (30000 when it has none).
 */
fun Client.subscribeToCallRings(listener: (CallRing) -> Unit): TaskHandle {
    val userId = userId()
    // Rings of rooms the user is invited to are seen too (not heard): joining later doesn't ring.
    fun rings() = Homeserver.roomsOf(userId)
        .flatMap { roomId -> Homeserver.events(roomId).filter { it.type == RTC_NOTIFICATION && it.sender != userId }.map { roomId to it } }
    val seen = rings().map { it.second.eventId }.toMutableSet()
    val onChange = {
        for ((roomId, event) in rings()) if (seen.add(event.eventId) && Homeserver.membership(roomId, userId) == "join") {
            val json = kotlinx.serialization.json.Json.parseToJsonElement(event.content) as kotlinx.serialization.json.JsonObject
            fun string(key: String) = (json[key] as? kotlinx.serialization.json.JsonPrimitive)?.content
            if (string("notification_type") == "ring") listener(
                CallRing(roomId, event.eventId, event.sender, string("m.call.intent") == "audio",
                    string("sender_ts")?.toLongOrNull() ?: event.timestamp, string("lifetime")?.toLongOrNull() ?: 30_000),
            )
        }
    }
    Homeserver.addListener(onChange)
    return TaskHandle { Homeserver.removeListener(onChange) }
}

/** Declines the ring [rtcNotificationEventId] (an RTC decline event referencing it, MSC4310). */
suspend fun Room.declineCall(rtcNotificationEventId: String) {
    Homeserver.sendEvent(id(), userId, "org.matrix.msc4310.rtc.decline", """{"m.relates_to":{"rel_type":"m.reference","event_id":"$rtcNotificationEventId"}}""")
}

private const val RTC_NOTIFICATION = "org.matrix.msc4075.rtc.notification"

/** Whether someone is in the room's call now. */
fun Room.hasActiveRoomCall(): Boolean = activeRoomCallParticipants().isNotEmpty()
