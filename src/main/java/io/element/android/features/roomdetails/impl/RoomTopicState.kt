package io.element.android.features.roomdetails.impl

/** The room's topic as the details show it. */
sealed interface RoomTopicState {
    data class ExistingTopic(val topic: String) : RoomTopicState
}
