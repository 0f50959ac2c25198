package io.element.android.libraries.eventformatter.impl

/** Formats a room's latest event for the room list; its body is not in the tree. */
class DefaultRoomLatestEventFormatter
