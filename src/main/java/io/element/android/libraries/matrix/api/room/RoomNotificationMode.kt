/*
 * Lists the notification rules a user can set for a room; null, in setRoomNotificationMode and
 * RoomInfo, stands for the default.
 */
package io.element.android.libraries.matrix.api.room

enum class RoomNotificationMode { ALL_MESSAGES, MENTIONS_AND_KEYWORDS_ONLY, MUTE }
