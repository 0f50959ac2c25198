// Stand-in for the SDK's view of a room's call (matrix_sdk_ffi's RoomInfo.activeRoomCallParticipants):
// the users whose call membership state events in the room (on the homeserver stand-in) are on now.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver
import stubs.homeserver.callMembers

/** The users in the room's call, one entry per device (state key "_<user>_<device>"). */
fun Room.activeRoomCallParticipants(): List<String> =
    Homeserver.callMembers(id()).map { it.removePrefix("_").substringBeforeLast("_") }
