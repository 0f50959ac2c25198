package io.element.android.features.messages.impl.actionlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRedactedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.room.RustBaseRoom
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.matrix.ui.protection.rememberRoomCopyAllowed
import org.gallarel.rustcomponents.sdk.pinnedEventIds
import kotlinx.collections.immutable.toImmutableList

/**
 * The action menu of a long-pressed message: reply while the user may write, edit their own text,
 * copy, forward or share a text unless the room's copy protection is on, pin or unpin (by the room's
 * pinned events) when they may, delete their own (or others' with the power to). A deleted message or
 * one not sent yet has no menu.
 */
class DefaultActionListPresenter(
    private val room: RustBaseRoom,
    private val copyProtection: RoomCopyProtection,
) : Presenter<ActionListState> {
    @Composable
    override fun present(): ActionListState {
        // a channel's copy protection takes away copy, forward and share
        val copyAllowed = rememberRoomCopyAllowed(copyProtection, room)
        val target = remember { mutableStateOf<ActionListState.Target>(ActionListState.Target.None) }
        return ActionListState(target.value) { event ->
            when (event) {
                ActionListEvent.Clear -> target.value = ActionListState.Target.None
                is ActionListEvent.ComputeForMessage -> {
                    val item = event.event
                    val permissions = event.userEventPermissions
                    if (item.eventId == null || item.content == TimelineItemRedactedContent) return@ActionListState
                    val isPinned = item.eventId.value in room.innerRoom.pinnedEventIds()
                    val actions = buildList {
                        if (permissions.canSendMessage) add(TimelineItemAction.Reply)
                        if (item.isMine && item.content is TimelineItemTextContent) add(TimelineItemAction.Edit)
                        if (copyAllowed && item.content is TimelineItemTextContent) add(TimelineItemAction.CopyText)
                        if (copyAllowed && item.content is TimelineItemTextContent) add(TimelineItemAction.Forward)
                        if (copyAllowed && item.content is TimelineItemTextContent) add(TimelineItemAction.Share)
                        if (permissions.canPinUnpin) add(if (isPinned) TimelineItemAction.Unpin else TimelineItemAction.Pin)
                        if (if (item.isMine) permissions.canRedactOwn else permissions.canRedactOther) add(TimelineItemAction.Redact)
                    }
                    target.value = ActionListState.Target.Success(item, permissions.canSendReaction, actions.toImmutableList())
                }
            }
        }
    }

    interface Factory {
        fun create(): DefaultActionListPresenter

        /** Holds the graph's providers of the presenter's dependencies (a merged holder). */
        class Impl(val delegateFactory: PreferencesRootNode.MetroFactory) : Factory {
            // The holder's second provider is the room (the graph passes the room graph's base room there), its third the
            // session's RoomCopyProtection.
            override fun create(): DefaultActionListPresenter =
                DefaultActionListPresenter(delegateFactory.emojiPickerRenderer() as RustBaseRoom, delegateFactory.savedMessages() as RoomCopyProtection)
        }
    }
}
