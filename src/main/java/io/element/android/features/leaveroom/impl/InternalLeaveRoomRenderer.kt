/*
 * Declares an empty class with no members, constructor parameters or body.
 */
package io.element.android.features.leaveroom.impl

class InternalLeaveRoomRenderer
