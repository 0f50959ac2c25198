/*
 * Holds the captured values for one of three composable bodies and runs the chosen body when it is
 * called with a receiver, a composer and a changed-flags integer. The eight-argument constructor
 * sets `$r8$classId` to 2, for a pinned messages list. The nine-argument constructor takes the id
 * from its caller, and invoke reads id 0 as a space top bar and id 1 as an action list sheet.
 * Bodies 0 and 1 cache callbacks in the composer's remembered slots before calling their content.
 * Body 2 reads padding from the receiver and forwards the stored callbacks unchanged.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

import com.google.common.base.Ascii

import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.actionlist.`ActionListViewKt$ActionListView$2$1$1`
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.ui.share.`TgShareSheetKt$TgShareSheet$3$1$1$2$1`

import kotlinx.coroutines.CoroutineScope

import org.slf4j.helpers.Util

// Shared holder for three composable lambdas; `$r8$classId` selects the body run by invoke.
class `SpaceViewKt$$ExternalSyntheticLambda5` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set once in a constructor; selects how invoke reads every f$ field.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Holds the state object for each body: SpaceState, ActionListState or
     * PinnedMessagesListState.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Function<*>
    /**
     * Typed only as Function<*>, so invoke casts it to the exact function shape each body needs.
     */
    @JvmField val `f$5`: Function<*>
    @JvmField val `f$6`: Function<*>
    /**
     * Holds a no-argument callback for bodies 0 and 2, but the timeline event for body 1.
     */
    @JvmField val `f$1`: Any?
    @JvmField val `f$7`: Any?

    constructor(
        state: PinnedMessagesListState,
        onEventClick: Function1<*, *>,
        onEventAction: Function2<*, *, *>,
        onSenderClick: Function1<*, *>,
        onLinkClick: Function1<*, *>,
        onLinkLongClick: Function1<*, *>,
        onBackClick: Function0<*>,
        renderer: DefaultEmojiPickerRenderer,
    ) {
        // Each value is stored in the slot body 2 reads it from: the back action in f$1 and the
        // renderer in f$7.
        `$r8$classId` = 2
        `f$0` = state
        `f$2` = onEventClick
        `f$3` = onEventAction
        `f$4` = onSenderClick
        `f$5` = onLinkClick
        `f$6` = onLinkLongClick
        `f$1` = onBackClick
        `f$7` = renderer
    }

    /**
     * Dispatches on `$r8$classId`; only body 2 reads the receiver, which must then be
     * PaddingValues.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val empty = Composer.Empty
        // Starting point for the modifier chains built in bodies 1 and 2.
        val companion = Modifier
        when (`$r8$classId`) {
            0 -> {
                // Space top bar
                val state = `f$0` as SpaceState
                val composer = composerValue as GapComposer
                val changed = changedValue as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val spaceInfo = state.spaceInfo
                    val canAccessSpaceSettings = state.canAccessSpaceSettings
                    val canEditSpaceGraph = state.canEditSpaceGraph
                    val showManageRoomsAction = state.showManageRoomsAction
                    // Compared by identity, so a new SpaceState instance rebuilds the callback
                    // made from it; the other callbacks are passed straight from the fields.
                    val stateChanged = composer.changedInstance(state)
                    var stateCallback = composer.rememberedValue()
                    if (stateChanged || stateCallback === empty) {
                        stateCallback = `SpaceViewKt$$ExternalSyntheticLambda2`(state, 1)
                        composer.updateRememberedValue(stateCallback)
                    }
                    // The state-based callback is placed between f$5 and f$6, and null is passed
                    // as the last argument before the composer.
                    SpaceViewTopBar(
                        spaceInfo,
                        canAccessSpaceSettings,
                        canEditSpaceGraph,
                        showManageRoomsAction,
                        `f$1` as () -> Unit,
                        `f$2` as () -> Unit,
                        `f$3` as () -> Unit,
                        `f$4` as () -> Unit,
                        `f$5` as () -> Unit,
                        stateCallback as () -> Unit,
                        `f$6` as () -> Unit,
                        `f$7` as () -> Unit,
                        null,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Action list sheet content
                val state = `f$0` as ActionListState
                val event = `f$1` as TimelineItem.Event
                val sheetState = `f$2` as SheetState
                val scope = `f$3` as CoroutineScope
                val onActionClick = `f$4` as Function2<*, *, *>
                val onReactionClick = `f$5` as Function2<*, *, *>
                val onCustomReactionClick = `f$6` as Function1<*, *>
                val onSendFailureClick = `f$7` as Function1<*, *>
                val composer = composerValue as GapComposer
                val changed = changedValue as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Each of the four handlers is rebuilt when the event, sheet state, coroutine
                    // scope, state or its own callback changes; scope and state are compared by
                    // identity, the rest with changed.
                    val actionChanged = composer.changed(event) or composer.changed(sheetState) or
                        composer.changedInstance(scope) or composer.changedInstance(state) or
                        composer.changed(onActionClick)
                    var onAction = composer.rememberedValue()
                    if (actionChanged || onAction === empty) {
                        // The action and reaction handlers use the same helper with trailing
                        // values 0 and 1; the next two use a different helper with 1 and 2.
                        onAction = `ActionListViewKt$ActionListView$2$1$1`(event, sheetState, scope, state, onActionClick, 0)
                        composer.updateRememberedValue(onAction)
                    }
                    val reactionChanged = composer.changed(event) or composer.changed(sheetState) or
                        composer.changedInstance(scope) or composer.changedInstance(state) or
                        composer.changed(onReactionClick)
                    var onReaction = composer.rememberedValue()
                    if (reactionChanged || onReaction === empty) {
                        onReaction = `ActionListViewKt$ActionListView$2$1$1`(event, sheetState, scope, state, onReactionClick, 1)
                        composer.updateRememberedValue(onReaction)
                    }
                    val customReactionChanged = composer.changed(event) or composer.changed(sheetState) or
                        composer.changedInstance(scope) or composer.changedInstance(state) or
                        composer.changed(onCustomReactionClick)
                    var onCustomReaction = composer.rememberedValue()
                    if (customReactionChanged || onCustomReaction === empty) {
                        onCustomReaction =
                            `TgShareSheetKt$TgShareSheet$3$1$1$2$1`(event, sheetState, scope, state, onCustomReactionClick, 1)
                        composer.updateRememberedValue(onCustomReaction)
                    }
                    val sendFailureChanged = composer.changed(event) or composer.changed(sheetState) or
                        composer.changedInstance(scope) or composer.changedInstance(state) or
                        composer.changed(onSendFailureClick)
                    var onSendFailure = composer.rememberedValue()
                    if (sendFailureChanged || onSendFailure === empty) {
                        onSendFailure =
                            `TgShareSheetKt$TgShareSheet$3$1$1$2$1`(event, sheetState, scope, state, onSendFailureClick, 2)
                        composer.updateRememberedValue(onSendFailure)
                    }
                    // The content modifier applies navigation bar padding first and IME padding
                    // after it.
                    Ascii.ActionListViewContent(
                        state,
                        onAction as Function1<*, *>,
                        onReaction as Function1<*, *>,
                        onCustomReaction as Function0<*>,
                        onSendFailure as Function0<*>,
                        companion.navigationBarsPadding().imePadding(),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Pinned messages list content
                val state = `f$0` as PinnedMessagesListState
                val renderer = `f$7` as DefaultEmojiPickerRenderer
                val values = receiver as PaddingValues
                val composer = composerValue as GapComposer
                var changed = changedValue as Int
                // As in the other body that takes a receiver, this records 4 or 2 depending on
                // whether the padding values changed; after masking with 0x13, only 18 allows a
                // skip.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // padding applies the insets and consumeWindowInsets marks them as consumed,
                    // so inset modifiers inside the list do not add them again. The two-argument
                    // callback from f$3 is passed last.
                    Util.PinnedMessagesListContent(
                        0,
                        composer,
                        companion.padding(values).consumeWindowInsets(values),
                        state,
                        renderer,
                        `f$1` as Function0<*>,
                        `f$2` as Function1<*, *>,
                        `f$4` as Function1<*, *>,
                        `f$5` as Function1<*, *>,
                        `f$6` as Function1<*, *>,
                        `f$3` as Function2<*, *, *>
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * Used for bodies 0 and 1, with classId given by the caller. For body 0 every slot after state
     * holds a no-argument callback; for body 1, first, second and third hold the event, the sheet
     * state and the coroutine scope.
     */
    constructor(
        state: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        firstCallback: Function<*>,
        secondCallback: Function<*>,
        thirdCallback: Function<*>,
        fourthCallback: Function<*>,
        classId: Int,
    ) {
        `$r8$classId` = classId
        `f$0` = state
        `f$1` = first
        `f$2` = second
        `f$3` = third
        `f$4` = firstCallback
        `f$5` = secondCallback
        `f$6` = thirdCallback
        `f$7` = fourthCallback
    }
}
