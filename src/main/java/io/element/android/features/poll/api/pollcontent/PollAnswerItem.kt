package io.element.android.features.poll.api.pollcontent

import io.element.android.libraries.matrix.api.poll.PollAnswer

/**
 * An answer of a poll as the timeline shows it: whether it is our choice ([isSelected]), can be
 * chosen ([isEnabled], while the poll runs), leads once the poll has ended ([isWinner]), shows its
 * votes ([isDisclosed]: a disclosed poll we voted in, or an ended one), their [votesCount] and
 * [percentage] (0 to 1) of all votes.
 */
data class PollAnswerItem(
    val answer: PollAnswer,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val isWinner: Boolean,
    val isDisclosed: Boolean,
    val votesCount: Int,
    val percentage: Float,
)
