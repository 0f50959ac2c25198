/*
 * Stores every argument of a TgBubbleReactions call inside a function object that takes a Composer
 * and an Int, so the call can be replayed later with whatever composer is supplied. The file-wide
 * suppression makes updateChangedFlags reachable, since the runtime does not expose it publicly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.messages.impl.timeline.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import kotlinx.collections.immutable.ImmutableList

class TgBubbleReactionsComposable(
    private val reactions: ImmutableList<AggregatedReaction>,
    private val showAll: Boolean,
    private val isInteractive: Boolean,
    private val isHighlighted: Boolean,
    private val isSelected: Boolean,
    private val onReactionClick: (key: String) -> Unit,
    private val onReactionSelect: (key: String) -> Unit,
    private val timestamp: (@Composable () -> Unit)? = null,
    private val modifier: Modifier = Modifier,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument passed to invoke is not used; instead, the stored flags with bit
        // 0x1 set go through updateChangedFlags to build the mask for the replayed call.
        val compChanged = updateChangedFlags(flags or 0x1)
        TgBubbleReactions(
            reactions,
            showAll,
            isInteractive,
            isHighlighted,
            isSelected,
            onReactionClick,
            onReactionSelect,
            timestamp,
            modifier,
            composer,
            compChanged
        )
    }
}
