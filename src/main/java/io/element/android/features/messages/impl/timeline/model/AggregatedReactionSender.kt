package io.element.android.features.messages.impl.timeline.model

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.user.MatrixUser

/** One member who reacted with an [AggregatedReaction]'s key; [user] names them once known. */
data class AggregatedReactionSender(
    val senderId: UserId,
    val user: MatrixUser? = null,
)
