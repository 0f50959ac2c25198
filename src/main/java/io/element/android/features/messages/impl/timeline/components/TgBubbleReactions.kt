/*
 * Lays out a message's reaction chips, and an optional timestamp, with a custom measure policy
 * that receives the reactions, the timestamp and two gaps in pixels. It works on a Composer passed
 * in directly: a restart group opens, the content is emitted, and closing the group registers how
 * to run the call again.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.libraries.designsystem.utils.call
import kotlinx.collections.immutable.ImmutableList

/**
 * The reaction chips in a message's bubble, wrapped in rows ([TgBubbleReactionsMeasurePolicy]),
 * with [timestamp] after them when given. A tap on a chip toggles it ([ReactionToggleAction]: only
 * our own reaction, unless [showAll]); a long press selects it ([ReactionSelectAction]).
 */
fun TgBubbleReactions(
    reactions: ImmutableList<AggregatedReaction>,
    showAll: Boolean,
    isInteractive: Boolean,
    isHighlighted: Boolean,
    isSelected: Boolean,
    onReactionClick: (key: String) -> Unit,
    onReactionSelect: (key: String) -> Unit,
    timestamp: (@Composable () -> Unit)?,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1657512771)
    composer.call {
        // The density turns the dp gaps into whole pixels before measuring; at density 2.0 the 8dp
        // timestamp gap becomes 16px and the 4dp chip gap 8px.
        val density = LocalDensity.current
        Layout(
            content = {
                reactions.forEach { reaction ->
                    MessagesReactionButton(
                        onClick = ReactionToggleAction(reaction, showAll, onReactionClick),
                        onLongClick = ReactionSelectAction(onReactionSelect, reaction),
                        content = MessagesReactionsButtonContent.Reaction(reaction),
                    )
                }
                timestamp?.invoke()
            },
            modifier = modifier,
            measurePolicy = TgBubbleReactionsMeasurePolicy(
                reactions,
                timestamp,
                timestampGapPx = with(density) { 8.dp.roundToPx() },
                gapPx = with(density) { 4.dp.roundToPx() },
            ),
        )
    }
    // endRestartGroup may return null, and then no restart is registered; otherwise updateScope
    // gets a call carrying the same arguments, used to rerun this function when state it read
    // changes.
    composer.endRestartGroup()?.updateScope(
        TgBubbleReactionsComposable(
            reactions, showAll, isInteractive, isHighlighted, isSelected, onReactionClick, onReactionSelect, timestamp, modifier, changed,
        ) as (Composer, Int) -> Unit,
    )
}
