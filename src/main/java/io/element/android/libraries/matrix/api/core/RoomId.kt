/*
 * Wraps a room id string in an inline value class; MatrixPatterns.isRoomId checks its
 * `!local:server` form, but building one checks nothing.
 */
package io.element.android.libraries.matrix.api.core

import java.io.Serializable

@JvmInline
value class RoomId(val value: String) : Serializable
