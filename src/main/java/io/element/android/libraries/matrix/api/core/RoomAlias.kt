package io.element.android.libraries.matrix.api.core

import java.io.Serializable

/** A room's address, `#name:server`. */
@JvmInline
value class RoomAlias(val value: String) : Serializable
