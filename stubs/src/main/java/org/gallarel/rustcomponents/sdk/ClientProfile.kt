// Stands in for the SDK's Client calls of a user's profile: unignoring a user,
// the ignored users (m.ignored_user_list of our account data) and a user's presence.
package org.gallarel.rustcomponents.sdk

import stubs.homeserver.Homeserver

/** Removes [userId] from our m.ignored_user_list. */
suspend fun Client.unignoreUser(userId: String) {
    val ignored = Room.ignoredUsers(userId()) - userId
    setAccountData("m.ignored_user_list", "{\"ignored_users\":{" + ignored.joinToString(",") { "\"$it\":{}" } + "}}")
}

/** The users in our m.ignored_user_list. */
fun Client.ignoredUsers(): List<String> = Room.ignoredUsers(userId()).toList()

/** [userId]'s presence as the homeserver gives it ("online" or "offline"). */
fun Client.getPresence(userId: String): String = Homeserver.presence(userId)
