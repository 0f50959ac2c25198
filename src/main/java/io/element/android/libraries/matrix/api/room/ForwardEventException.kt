package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.RoomId

/** Forwarding or sharing did not reach [roomIds]; the others got their copy. */
class ForwardEventException(val roomIds: List<RoomId>) : Exception("Not sent to ${roomIds.joinToString { it.value }}")
