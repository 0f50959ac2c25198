/*
 * Packs many unrelated UI callbacks into one function object. Each instance holds two captured
 * values and an integer kind, and invoke casts those values to the types that kind expects before
 * running one action: sending an event to a state's sink, changing snapshot state, launching a
 * coroutine or calling a captured function. Kind and values must be paired correctly, because a
 * mismatch surfaces only as a ClassCastException when the callback runs, not when it is built. The
 * suppression covers the unchecked casts to function types and to generic collections.
 */
@file:Suppress("UNCHECKED_CAST")

package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.IntOffsetKt
import androidx.tracing.TraceApi29Impl

import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.audio.CallAudioDeviceType
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.features.call.impl.notifications.CallNotificationData
import io.element.android.features.call.impl.pip.PictureInPictureState
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomEvent
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomState
import io.element.android.features.createroom.impl.configureroom.JoinRuleItem
import io.element.android.features.createroom.impl.selectmembers.SelectMembersState
import io.element.android.features.home.impl.TgAccount
import io.element.android.features.home.impl.TgHomeTab
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.home.impl.search.GlobalSearchEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.home.impl.spacefilters.SpaceFolderPagerState
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteEvent
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteState
import io.element.android.features.invite.api.acceptdecline.ConfirmingDeclineInvite
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockEvent
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockState
import io.element.android.features.joinroom.impl.JoinAuthorisationStatus
import io.element.android.features.location.api.ShowLocationMode
import io.element.android.features.location.impl.show.LocationShareItem
import io.element.android.features.lockscreen.impl.unlock.keypad.PinKeypadModel
import io.element.android.libraries.androidutils.throttler.FirstThrottler
import io.element.android.libraries.matrix.api.core.UserId

import kotlin.jvm.internal.Ref

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Zero-argument callbacks selected by [kind]; each one runs a single action on the two
 * captured values [first] and [second].
 */
class CallStageActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Swaps the argument order so the state lands in second and the other value in first, which is
     * where kinds 0, 8 and 9 read them; for example, (state, "tile-1", 8) sends
     * ToggleFullscreen("tile-1").
     */
    constructor(state: ElementCallScreenState, other: Any?, kind: Int) : this(other, state, kind)

    /**
     * Most kinds return Unit. Kinds 3, 5 and 8 return true, and kind 28 returns the chosen
     * location item or null. Any kind not matched, including 7 and 23, falls to the else branch,
     * which expects a one-argument function and a PinKeypadModel.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The tap is forwarded only while ref.value is false, so a caller that sets the
                // flag suppresses TapStage for that tap.
                val ref = first as BooleanRef
                val state = second as ElementCallScreenState
                if (!ref.value) {
                    state.eventSink(StageChromeEvent.TapStage)
                }
                Unit
            }
            // Kind 1 adds the tile id to the set and kind 2 removes it as a map key; adding an id
            // already present or removing an absent key leaves the collection unchanged.
            1 -> {
                (first as SnapshotStateSet<String>).add((second as CallTileData).tileId)
                Unit
            }
            2 -> {
                (first as SnapshotStateMap<String, *>).remove((second as CallTileData).tileId)
                Unit
            }
            3 -> {
                // Wraps the captured corner in MoveOwnTile for the captured function and reports
                // true.
                val function = first as (Any?) -> Unit
                val corner = second as ElementCallOwnTileCorner
                function(SmallCallEvent.MoveOwnTile(corner))
                true
            }
            4 -> {
                // The slot's fullscreen flag is read at invoke time, so the state receives
                // whatever the slot holds when the callback runs.
                val slot = first as TileSlot
                (second as MutableState<Boolean>).value = slot.isFullscreen
                Unit
            }
            5 -> {
                val function = first as (Any?) -> Unit
                val data = second as CallTileData
                function(ElementCallScreenEvent.ToggleFullscreen(data.tileId))
                true
            }
            6 -> {
                val controller = first as DefaultElementCallController
                // The inverse of the snapshot's muted flag is computed before launching, so a
                // snapshot showing the mic unmuted requests muted = true. The call runs on the
                // controller's scope, and invoke returns without waiting for it.
                val muted = !(second as ElementCallSnapshot).isMicrophoneMuted
                controller.scope.launch {
                    controller.toggleMicrophoneMuted(muted)
                }
                Unit
            }
            // Branch 7 (the audio route button) was moved to onAudioRouteClick
            // (io.element.android.call.ui.CallAudioRoute).
            8 -> {
                // Kinds 8 and 9 both toggle fullscreen: kind 8 takes the tile id as a string and
                // returns true, while kind 9 reads it from a CallTileData and returns Unit.
                val state = second as ElementCallScreenState
                val tileId = first as String
                state.eventSink(ElementCallScreenEvent.ToggleFullscreen(tileId))
                true
            }
            9 -> {
                val state = second as ElementCallScreenState
                val data = first as CallTileData
                state.eventSink(ElementCallScreenEvent.ToggleFullscreen(data.tileId))
                Unit
            }
            10 -> {
                IntOffsetKt.`CallScreenView$handleBack`(first as PictureInPictureState, second as MutableState<Boolean>, true)
                Unit
            }
            // Kinds 11, 12, 20 and 26 pass the cast second value, or for kind 26 its invite data,
            // straight to the captured one-argument function.
            11 -> {
                (first as (Any?) -> Unit)(second as CallNotificationData)
                Unit
            }
            12 -> {
                (first as (Any?) -> Unit)(second as JoinRuleItem)
                Unit
            }
            13 -> {
                val focusManager = first as FocusManager
                val state = second as ConfigureRoomState
                // Focus is cleared first, so any focused field gives up focus before CreateRoom is
                // dispatched.
                focusManager.clearFocus()
                state.eventSink(ConfigureRoomEvent.CreateRoom)
                Unit
            }
            14 -> {
                (first as (Any?) -> Unit)((second as SelectMembersState).selectedUsers)
                Unit
            }
            15 -> {
                // The action runs only when canHandle returns true; otherwise the call is dropped
                // without effect.
                val throttler = first as FirstThrottler
                val function = second as () -> Unit
                if (throttler.canHandle()) {
                    function()
                }
                Unit
            }
            16 -> {
                val state = first as RoomListState
                (second as MutableState<Boolean>).value = false
                // After the flag is set to false, exactly one event is sent: ClearQuery when
                // global search is enabled, otherwise ToggleSearchResults on the room list.
                val globalSearchState = state.globalSearchState
                if (globalSearchState.isEnabled) {
                    globalSearchState.eventSink(GlobalSearchEvent.ClearQuery)
                } else {
                    state.eventSink(RoomListEvent.ToggleSearchResults)
                }
                Unit
            }
            17 -> {
                val state = first as SpaceFiltersState
                val expanded = second as MutableState<Boolean>
                // When the flag is false, and so about to open, a Selected filter state first gets
                // ClearSelection; other state types are skipped by the safe cast. The flag is then
                // inverted in every case.
                if (!expanded.value) {
                    val selected = state as? SpaceFiltersState.Selected
                    selected?.eventSink?.invoke(SpaceFiltersEvent.Selected.ClearSelection)
                }
                expanded.value = !expanded.value
                Unit
            }
            18 -> {
                val scope = first as CoroutineScope
                val animatable = second as Animatable<Float, *>
                // animateTo suspends, so it runs in a launched coroutine and invoke returns before
                // the value reaches 0f.
                scope.launch {
                    animatable.animateTo(0f)
                }
                Unit
            }
            19 -> {
                val function = first as (Any?) -> Unit
                // The account's raw user id is wrapped in UserId before being passed on.
                val userId = (second as TgAccount).user.userId
                function(UserId(userId))
                Unit
            }
            20 -> {
                (first as (Any?) -> Unit)(second as TgHomeTab)
                Unit
            }
            21 -> {
                val feedback = first as HapticFeedback
                val function = second as () -> Unit
                // The long-press haptic fires on every invocation, before the callback runs.
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                function()
                Unit
            }
            22 -> {
                val function = first as (Any?) -> Unit
                val shown = second as RoomListState.DeclineInviteMenu.Shown
                // The menu is hidden first, and then DeclineInvite is sent for the shown room
                // summary with false as its flag.
                function(RoomListEvent.HideDeclineInviteMenu)
                function(RoomListEvent.DeclineInvite(shown.roomSummary, false))
                Unit
            }
            // Branch 23 (the space-folder swipe's dispose) was moved to SpaceFolderSwipe's onDispose
            // (io.element.android.features.home.impl.spacefilters.SpaceFolderSwipe).
            24 -> {
                val state = first as AcceptDeclineInviteState
                val invite = second as ConfirmingDeclineInvite
                // Forwards the invite data and the user's blockUser choice, with false as the
                // third argument.
                state.eventSink(AcceptDeclineInviteEvent.DeclineInvite(invite.inviteData, invite.blockUser, false))
                Unit
            }
            25 -> {
                val focusManager = first as FocusManager
                val state = second as DeclineAndBlockState
                // clearFocus(true) forces focus off the current field before Decline is sent.
                focusManager.clearFocus(true)
                state.eventSink(DeclineAndBlockEvent.Decline)
                Unit
            }
            26 -> {
                (first as (Any?) -> Unit)((second as JoinAuthorisationStatus.IsInvited).inviteData)
                Unit
            }
            27 -> {
                val firstJob = first as Ref.ObjectRef<Job?>
                val secondJob = second as Ref.ObjectRef<Job?>
                // Either reference may hold null, which the safe calls skip. Both jobs are
                // cancelled independently, and neither reference is reset to null.
                firstJob.element?.cancel()
                secondJob.element?.cancel()
                Unit
            }
            28 -> {
                val presenter = first as LoggedInPresenter
                val locations: State<ImmutableList<LocationShareItem>> = second as MutableState<ImmutableList<LocationShareItem>>
                // Static mode takes the first item in the list, and Live mode takes the first item
                // whose userId equals the sender; both yield null on an empty list or no match.
                when (val mode = presenter.matrixClient as ShowLocationMode) {
                    is ShowLocationMode.Static -> locations.value.firstOrNull()
                    is ShowLocationMode.Live -> locations.value.firstOrNull { it.userId == mode.senderId }
                }
            }
            else -> {
                (first as (Any?) -> Unit)(second as PinKeypadModel)
                Unit
            }
        }
    }
}
