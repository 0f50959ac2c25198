/*
 * Declares a class with no members or state, so it observes nothing by itself.
 */
package io.element.android.libraries.matrix.api.room

class RoomMembershipObserver
