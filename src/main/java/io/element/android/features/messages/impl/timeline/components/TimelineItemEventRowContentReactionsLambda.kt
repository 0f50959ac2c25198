/*
 * Draws the reactions shown inside a message bubble and passes a caller-supplied composable lambda
 * on to TgBubbleReactions. Fixed padding is applied, and the room type and reaction permission are
 * read from the room info. invoke follows the changed-flags protocol: it records whether the
 * lambda changed, then either composes or skips to the end of the group.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.model.TimelineItem

class TimelineItemEventRowContentReactionsLambda(
    private val event: TimelineItem.Event,
    private val isMineLayout: Boolean,
    private val timelineRoomInfo: TimelineRoomInfo,
    private val onReactionClick: (String) -> Unit,
    private val onReactionLongClick: (String) -> Unit,
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(composableLambda: Function2<Composer, Int, Unit>, composer: Composer, skipping: Int) {
        var flags = skipping
        // When the caller supplied no flag for the lambda, an instance comparison decides whether
        // it counts as changed.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changedInstance(composableLambda)) 4 else 2)
        }
        // Composes only if the flags show a change or the composer cannot skip; otherwise the
        // previous output is kept.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            val reactions = event.reactionsState.reactions
            val isDm = timelineRoomInfo.isDm
            val isChannel = timelineRoomInfo.isChannel
            val userHasPermissionToSendReaction = timelineRoomInfo.userHasPermissionToSendReaction
            val modifier = Modifier.padding(start = 10.dp, top = 2.dp, end = 4.dp, bottom = 6.dp)
            CallMenuItemKt.TgBubbleReactions(
                reactions,
                isMineLayout,
                isDm,
                isChannel,
                userHasPermissionToSendReaction,
                onReactionClick,
                onReactionLongClick,
                composableLambda,
                modifier,
                composer,
                (flags shl 21) and 0x1c00000,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
