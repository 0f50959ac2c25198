package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver
import stubs.homeserver.acceptKnock
import stubs.homeserver.declineKnock

// --- invites and knock requests ---

/** Invites [userId] to the room. */
suspend fun Room.inviteUserById(userId: String) = Homeserver.invite(id(), this.userId, userId)

/** The users knocking on the room. */
suspend fun Room.knockRequests(): List<RoomMember> = Homeserver.members(id(), "knock").map {
    RoomMember(it, Homeserver.profileField(it, "displayname"), Homeserver.profileField(it, "avatar_url"))
}

/** Accepts [userId]'s knock: they are invited. */
suspend fun Room.acceptKnock(userId: String) = Homeserver.acceptKnock(id(), this.userId, userId)

/** Declines [userId]'s knock. */
suspend fun Room.declineKnock(userId: String) = Homeserver.declineKnock(id(), this.userId, userId)
