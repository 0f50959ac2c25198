/*
 * Draws the menu of a long-pressed message as a dimmed full-screen layer, with one column placed
 * by a custom Layout next to the bubble bounds kept in MessageActionsAnchor. The Success target
 * from the action list presenter supplies the event, whether the reaction strip shows and the
 * action rows. Taps on reactions and actions, and dismissal, go out only through callbacks, so the
 * caller owns what happens next. The custom reaction state decides whether this menu shows the
 * quick row or the larger picker.
 */
package io.element.android.features.messages.impl.actionlist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionState
import io.element.android.features.messages.impl.timeline.model.ReadReceiptData
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import kotlinx.collections.immutable.ImmutableList
import ru.mangokokos.larpgram.R
import kotlin.math.roundToInt

/** The quick reactions over a message's actions. */
private val quickReactions = listOf("👍", "❤️", "😂", "😮", "😢", "🔥")

/** What the custom reaction picker offers beyond the quick ones. */
private val moreReactions = listOf(
    "😀", "😁", "😅", "🤣", "😊", "😍", "😘", "😎", "🤔", "😐", "🙄", "😴",
    "😡", "🤯", "🥳", "🥺", "👎", "👏", "🙏", "💪", "🤝", "✌️", "👀", "🎉",
    "💯", "✅", "❌", "⭐", "💔", "🤷",
)

/**
 * The long-pressed message's menu, over a dimmed screen under its bubble ([anchor]): the quick
 * reactions and the custom reaction button (its picker in place of the quick row while open), the
 * actions, then who has read the message: [readers] out of the other [othersCount] members. A tap
 * outside or back closes it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MessageActionsOverlay(
    target: ActionListState.Target.Success,
    anchor: MessageActionsAnchor,
    onReactionClick: (String, TimelineItem.Event) -> Unit,
    onActionSelected: (TimelineItemAction) -> Unit,
    customReactionState: CustomReactionState,
    onCustomReactionClick: (TimelineItem.Event) -> Unit,
    onDismiss: () -> Unit,
    readers: ImmutableList<ReadReceiptData>,
    othersCount: Long?,
) {
    // System back goes to onDismiss while the overlay is composed, the same as a tap on the dimmed
    // area.
    BackHandler(onBack = onDismiss)
    val event = target.event
    // A Layout rather than a Box because the menu's position needs both its own measured height
    // and the bubble's window bounds. The dim layer fills the screen, and the measure block below
    // places the single child.
    Layout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .widthIn(max = 280.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The presenter fills this flag from canSendReaction, so users who may not react
                // see no strip at all, not even the "+" cell.
                if (target.displayEmojiReactions) {
                    // The picker replaces the quick row only when the custom reaction state
                    // targets this very event. A picker opened for another message leaves this
                    // menu with the quick row.
                    val isPickerOpen = customReactionState.target?.id == event.id
                    Box(Modifier.clip(RoundedCornerShape(20.dp)).background(MaterialTheme.colorScheme.surface).padding(6.dp)) {
                        if (isPickerOpen) {
                            // FlowRow wraps the 30 extra emoji over several lines within the
                            // menu's capped width. Each tap sends that emoji for this event, the
                            // same as a quick reaction.
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                                moreReactions.forEach { emoji -> ReactionCell(emoji) { onReactionClick(emoji, event) } }
                            }
                        } else {
                            // Six quick emoji plus the "+" cell make 7 cells of 36 dp with six 2
                            // dp gaps, 264 dp in all. With the box's 6 dp padding on each side
                            // that is 276 dp, which fits the 280 dp cap.
                            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                                quickReactions.forEach { emoji -> ReactionCell(emoji) { onReactionClick(emoji, event) } }
                                val addReaction = stringResource(R.string.action_react)
                                // The label gives the "+" glyph a spoken meaning for screen
                                // readers. A tap asks the caller to open the picker for this
                                // event, not to send "+" as a reaction.
                                ReactionCell("+", Modifier.semantics { contentDescription = addReaction }) { onCustomReactionClick(event) }
                            }
                        }
                    }
                }
                // Rows come in the list's order, which the presenter builds in
                // TimelineItemAction's declared order.
                Column(Modifier.clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surface)) {
                    target.actions.forEach { action ->
                        val color = if (action.destructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
                        // A tap anywhere across the row reports the action. The overlay does not
                        // call onDismiss here, so any closing is left to onActionSelected's
                        // handler.
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { onActionSelected(action) }.padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            if (action.icon != null) {
                                Icon(ImageVector.vectorResource(action.icon), contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
                            } else {
                                // A blank 20 dp spacer stands in for a missing icon, so every
                                // title starts 32 dp after the row padding (20 dp icon plus 12 dp
                                // gap).
                                Spacer(Modifier.size(20.dp))
                            }
                            Spacer(Modifier.width(12.dp))
                            Text(stringResource(action.titleRes), color = color, style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                    // A null count hides the whole read section, even when readers are known.
                    if (othersCount != null) {
                        HorizontalDivider()
                        Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // An empty list uses the "nobody" string. Otherwise the string gets
                            // the number of readers and the count of others; for 3 readers among
                            // 12 other members it receives 3 and 12.
                            Text(
                                text = if (readers.isEmpty()) stringResource(R.string.common_read_by_nobody) else stringResource(R.string.common_read_by, readers.size, othersCount.toInt()),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            readers.forEach { reader ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The avatar is a plain circle with the reader's initial,
                                    // sized in dp from the avatar data's size value.
                                    Box(
                                        Modifier.size(reader.avatarData.size.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(reader.avatarData.initial, style = MaterialTheme.typography.labelSmall)
                                    }
                                    Spacer(Modifier.width(8.dp))
                                    // The reader's id shows when no display name is set.
                                    Text(reader.avatarData.name ?: reader.avatarData.id, style = MaterialTheme.typography.bodyMedium)
                                }
                            }
                        }
                    }
                }
            }
        },
    ) { measurables, constraints ->
        val menu = measurables.first().measure(constraints.copy(minWidth = 0, minHeight = 0))
        // The layout takes all the space it is given, so the dim layer covers it. The menu was
        // measured with zero minimums, so it keeps its own size inside.
        layout(constraints.maxWidth, constraints.maxHeight) {
            // Under the bubble while there is room below it, else as low as it fits; on the bubble's side.
            val containerTop = coordinates?.positionInWindow()?.y ?: 0f
            // Both values are window coordinates, so this is the bubble's bottom relative to the
            // container's top. With no bubble bounds it counts from window y 0.
            val below = ((anchor.bubbleBounds?.bottom ?: 0f) - containerTop).roundToInt()
            // Example: with a container 2000 px high, a menu 600 px high and a bubble bottom at
            // 1700, y becomes 1400. A menu taller than the container gets a negative upper bound,
            // and the later coerceAtLeast pins it at 0.
            val y = below.coerceAtMost(constraints.maxHeight - menu.height).coerceAtLeast(0)
            // The menu's right edge meets the container's right for the user's own messages;
            // everyone else's start at x 0.
            menu.place(if (event.isMine) constraints.maxWidth - menu.width else 0, y)
        }
    }
}

/**
 * A 36 dp circular tap target holding one emoji or "+". The caller's modifier comes first in the
 * chain, so its semantics sit on the outer node.
 */
@Composable
private fun ReactionCell(emoji: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.size(36.dp).clip(CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(emoji, style = MaterialTheme.typography.titleMedium)
    }
}
