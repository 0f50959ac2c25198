/*
 * Serializable body carrying one room ID, written under the JSON key room_id.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DeleteRoomRequest(
    @SerialName("room_id") val roomId: String,
)
