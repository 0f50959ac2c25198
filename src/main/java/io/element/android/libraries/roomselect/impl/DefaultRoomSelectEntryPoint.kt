package io.element.android.libraries.roomselect.impl

/** Entry point of the room picker; its body is not in the tree. */
class DefaultRoomSelectEntryPoint
