/*
 * Lists the memberships the signed-in user can have in a room; RoomInfo always holds one, while
 * RoomPreviewInfo and SpaceRoom hold null for none.
 */
package io.element.android.libraries.matrix.api.room

enum class CurrentUserMembership { INVITED, JOINED, LEFT, KNOCKED, BANNED }
