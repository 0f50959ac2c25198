/*
 * Stores the arguments of one composable call and replays that call when invoked with a composer
 * and an Int flags value, so one class serves as the restart callback for twenty-nine numbered
 * branches and a fallback. A constructor fills the four untyped slots impl, second, third and
 * fourth, plus the captured changed flags, and either fixes classId or takes it from the caller.
 * invoke switches on classId, casts each slot back to the type its branch expects, and calls the
 * matching composable with the current GapComposer. Each branch passes flags derived from the
 * captured changed value with its lowest bit set, not the flags handed to invoke. A slot holding
 * the wrong type for its classId makes its cast throw.
 */
package io.element.android.appnav.root

import androidx.biometric.ErrorUtils
import androidx.camera.core.Logger
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.internal.Icons.Filled
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.ThreadsListView
import androidx.core.os.HandlerCompat
import androidx.core.viewtree.ViewTree
import androidx.lifecycle.LifecycleOwner

import coil3.util.ConfigureRoomView
import coil3.util.RootView

import com.bumble.appyx.core.composable.ChildrenTransitionScope
import com.bumble.appyx.core.node.ParentNode
import com.jsyn.util.JavaTools
import com.squareup.moshi.JsonReader

import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.ui.CallInAppNavigator
import io.element.android.call.ui.CallSpotlightMemory
import io.element.android.call.ui.ElementCallOverlay
import io.element.android.call.ui.MaximizedCall
import io.element.android.call.ui.ElementCallPictureInPictureContent
import io.element.android.call.ui.theme.ElementCallStyle
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomState
import io.element.android.features.createroom.impl.selectmembers.SelectMembersState
import io.element.android.features.createroom.impl.selectmembers.SelectMembersView
import io.element.android.features.home.impl.components.EmptyScaffold
import io.element.android.features.home.impl.components.UpdateBanner
import io.element.android.features.home.impl.roomlist.UpdateBannerState
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteState
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockState
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockView
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeState
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeView
import io.element.android.features.linknewdevice.impl.screens.error.ErrorScreenType
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsView
import io.element.android.features.logout.impl.LogoutState
import io.element.android.features.messages.impl.chatsearch.ChatSearchState
import io.element.android.features.messages.impl.chatsearch.ChatSearchView
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerState
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerRow
import io.element.android.features.messages.impl.threads.list.ThreadsListState
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.components.TimelineItemVirtualRow
import io.element.android.features.messages.impl.timeline.components.MessagesReactionButton
import io.element.android.features.messages.impl.timeline.components.MessagesReactionsButtonContent
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.poll.impl.history.PollHistoryState
import io.element.android.features.preferences.impl.account.TgAccountPasswordState
import io.element.android.features.preferences.impl.account.TgAccountPasswordView
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsState
import io.element.android.features.preferences.impl.advanced.TgAdvancedSettingsView
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer

import kotlin.reflect.KClass

import org.slf4j.helpers.Util

/**
 * Recomposition callback shared by several composables; [classId] selects which composable
 * is invoked again with the captured arguments.
 */
class RootViewLambda : Function2<Any?, Any?, Unit> {
    /**
     * Chooses the branch in invoke: values 0 through 28 each have their own branch, and any other
     * value, negative or larger, runs the AdvancedSettingsState fallback.
     */
    val classId: Int
    /**
     * First captured argument, usually a state object or a call receiver; impl, second, third and
     * fourth have no fixed meaning beyond what their classId branch reads from them. In every
     * branch except 2, 3, 4 and 5, third holds the Modifier.
     */
    val impl: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val changed: Int

    /**
     * Fixes classId 13: the view becomes the receiver of Render, and the state and both callbacks
     * become its arguments in the order given here.
     */
    constructor(
        view: DefaultAcceptDeclineInviteView,
        state: AcceptDeclineInviteState,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        changed: Int,
    ) {
        this.classId = 13
        this.impl = view
        this.second = state
        this.third = function
        this.fourth = function1
        this.changed = changed
    }

    /**
     * Fixes classId 6; style goes to second and modifier to third, which branch 6 reads back so
     * that ElementCallOverlay receives controller, modifier, style and lambda in this parameter
     * order.
     */
    constructor(
        controller: DefaultElementCallController,
        modifier: Modifier,
        style: ElementCallStyle,
        lambda: ComposableLambdaImpl,
        changed: Int,
    ) {
        this.classId = 6
        this.impl = controller
        this.third = modifier
        this.second = style
        this.fourth = lambda
        this.changed = changed
    }

    /**
     * Fixes classId 2 for replaying a bare composable lambda: first, second and third are handed
     * to the lambda unchanged and never cast, so their types are whatever that lambda accepts.
     */
    constructor(
        lambda: ComposableLambdaImpl,
        first: Any?,
        second: Any?,
        third: Any?,
        changed: Int,
    ) {
        this.classId = 2
        this.fourth = lambda
        this.impl = first
        this.second = second
        this.third = third
        this.changed = changed
    }

    /**
     * Caller-chosen classId with the Modifier always stored in third. Branches that pass impl,
     * second, fourth, third in that order, such as 8, 9, 11 or 25, then call their composable in
     * the same order as this constructor's parameters.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Any?,
        modifier: Modifier,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.impl = first
        this.second = second
        this.fourth = fourth
        this.third = modifier
        this.changed = changed
    }

    /**
     * Caller-chosen classId with each slot filled positionally; this layout suits branches such as
     * 0, 1, 5, 7 and 10, which pass impl, second, third and fourth in that order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.impl = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * Caller-chosen classId; the Function0 goes to second and the Modifier to third, so branches
     * 21, 23 and 27, which pass impl, fourth, second, third, give arguments in this constructor's
     * parameter order.
     */
    constructor(
        first: Any?,
        fourth: Any?,
        function: Function0<*>,
        modifier: Modifier,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.impl = first
        this.fourth = fourth
        this.second = function
        this.third = modifier
        this.changed = changed
    }

    /**
     * Fixes classId 24; function lands in second and function1 in impl, and branch 24 passes
     * second before impl, so MessagesReactionButton still gets function first and function1
     * second, followed by content and modifier.
     */
    constructor(
        function: Function0<*>,
        function1: Function0<*>,
        content: MessagesReactionsButtonContent,
        modifier: Modifier,
        changed: Int,
    ) {
        this.classId = 24
        this.second = function
        this.impl = function1
        this.fourth = content
        this.third = modifier
        this.changed = changed
    }

    /**
     * Called with the composer and an Int flags value; both are cast before use, so other types
     * throw. The composable is re-run with the slots captured at construction, not with fresh
     * values.
     */
    override fun invoke(
        composerAny: Any?,
        changedAny: Any?
    ) {

        // Every branch casts composerAny to GapComposer and checks that changedAny is an Int, but
        // the flags it passes on are computed from the captured changed.
        when (classId) {
            0 -> {
                val state = impl as RootState
                val callback = second as () -> Unit
                val modifier = third as Modifier
                val content = fourth as ComposableLambdaImpl
                val composer = composerAny as GapComposer
                changedAny as Int
                // changed or 1 forces the lowest flag bit on before conversion: changed = 6 gives
                // 7, changed = 7 stays 7, and changed = 0 gives 1.
                RootView(state, callback, modifier, content, composer, Updater.updateChangedFlags(changed or 1))
            }
            1 -> {
                val anchor = impl as TooltipStateImpl
                val tooltip = second as MutableState<Any?>
                val modifier = third as Modifier
                val text = fourth as ComposableLambdaImpl
                val composer = composerAny as GapComposer
                changedAny as Int
                // WrappedAnchor is reached through Filled and receives the tooltip state, its
                // MutableState, the Modifier and the text lambda in slot order.
                Filled.WrappedAnchor(anchor, tooltip, modifier, text, composer, Updater.updateChangedFlags(changed or 1))
            }
            2 -> {
                val p2 = fourth as ComposableLambdaImpl
                val composer = composerAny as GapComposer
                changedAny as Int
                // Unlike the other branches, the low bit is set after updateChangedFlags rather
                // than before: with changed = 4 this passes updateChangedFlags(4) or 1, where the
                // others would pass updateChangedFlags(5).
                val destroyComposition = Updater.updateChangedFlags(this.changed) or 1
                // The stored lambda is invoked directly with the three captured arguments, so this
                // branch can replay any composable lambda taking three arguments plus composer and
                // flags.
                p2.invoke(impl, second, third, composer, destroyComposition)
            }

            3 -> {
                val destroyInvoke = impl as Boolean
                val owner = third as LifecycleOwner
                val effect = fourth as (Any?) -> Unit
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // second is passed on uncast as Any?, while impl must be a Boolean, third a
                // LifecycleOwner and fourth a one-argument function.
                ViewTree.LifecycleStartEffect(destroyInvoke, second, owner, effect, composer, destroyComposition)
            }

            4 -> {
                val messageData = impl as ChildrenTransitionScope<Any, Any>
                val element = second as ParentNode<Any>
                val modifier2 = third as KClass<Any>
                val alignment = fourth as ComposableLambdaImpl
                val composer = composerAny as GapComposer
                changedAny as Int
                val i = Updater.updateChangedFlags(changed or 1)
                // impl is the receiver here: _children is called on the ChildrenTransitionScope
                // with the parent node, the KClass and the lambda, and no Modifier is involved.
                messageData._children(element, modifier2, alignment, composer, i)
            }
            5 -> {
                val messageData = impl as MutableTransitionState<Boolean>
                val element = second as DefaultElementCallController
                val modifier2 = third as CallInAppNavigator
                val alignment = fourth as CallSpotlightMemory
                val composer = composerAny as GapComposer
                changedAny as Int
                val i = Updater.updateChangedFlags(changed or 1)
                // All four slots hold call-related objects in this branch, so MaximizedCall gets
                // no Modifier from third.
                MaximizedCall(messageData, element, modifier2, alignment, composer, i)
            }
            6 -> {
                val messageData = impl as DefaultElementCallController
                val element = second as ElementCallStyle
                val modifier2 = third as Modifier
                val alignment = fourth as ComposableLambdaImpl
                val composer = composerAny as GapComposer
                changedAny as Int
                val i = Updater.updateChangedFlags(changed or 1)
                // The call order is controller, Modifier, style, lambda, which differs from slot
                // order because style sits in second and the Modifier in third.
                ElementCallOverlay(messageData, modifier2, element, alignment, composer, i)
            }
            7 -> {
                val messageData = impl as ElementCallSnapshot
                val elementCallSnapshot = second as (Boolean, Boolean) -> Unit
                val modifier = third as Modifier
                val alignment = fourth as MatrixRtcTileId
                val composer = composerAny as GapComposer
                changedAny as Int
                val i = Updater.updateChangedFlags(changed or 1)
                // fourth must be a MatrixRtcTileId and second a callback taking two Booleans; the
                // slots are passed in numeric order.
                ElementCallPictureInPictureContent(messageData, elementCallSnapshot, modifier, alignment, composer, i)
            }
            8 -> {
                val messageData = impl as ConfigureRoomState
                val element = second as (() -> Unit)
                val modifier2 = fourth as (Iterable<*>?) -> Unit
                val alignment = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val i = Updater.updateChangedFlags((changed) or 1)
                // fourth holds the Iterable callback and third the Modifier, so the callback is
                // passed before the Modifier.
                ConfigureRoomView(messageData, element, modifier2, alignment, composer, i)
            }
            9 -> {
                val messageData = impl as SelectMembersState
                val modifier2 = second as (() -> Unit)
                val alignment = fourth as (Iterable<*>?) -> Unit
                val modifier = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val i = Updater.updateChangedFlags((changed) or 1)
                // Same slot layout as branch 8: the no-argument callback from second, then the
                // Iterable callback from fourth, then the Modifier from third.
                SelectMembersView(messageData, modifier2, alignment, modifier, composer, i)
            }
            10 -> {
                val title = impl as String
                val subtitle = second as String
                val modifier = third as Modifier
                val content = fourth as ComposableLambdaImpl
                val composer = composerAny as GapComposer
                changedAny as Int
                // Both text slots must be non-null Strings; a null in impl or second fails its
                // cast and throws.
                EmptyScaffold(title, subtitle, modifier, content, composer, Updater.updateChangedFlags(changed or 1))
            }
            11 -> {
                val data = impl as UpdateBannerState
                val callback = second as () -> Unit
                val callback2 = fourth as () -> Unit
                val modifier = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Both callbacks take no arguments; the one in second is passed before the one in
                // fourth.
                UpdateBanner(data, callback, callback2, modifier, composer, destroyComposition)
            }

            12 -> {
                val data = impl as AcceptDeclineInviteState
                val callback = second as (Any?) -> Unit
                val callback2 = fourth as (Any?) -> Unit
                val modifier = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // The two callbacks each take one argument and are passed ahead of the Modifier
                // from third.
                ErrorUtils.AcceptDeclineInviteView(data, callback, callback2, modifier, composer, destroyComposition)
            }

            13 -> {
                val data = impl as DefaultAcceptDeclineInviteView
                val invoke = second as AcceptDeclineInviteState
                val r = third as (Any?) -> Unit
                val effect = fourth as (Any?) -> Unit
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // impl is the receiver: Render is called on the view with the state and the two
                // callbacks, and no Modifier is passed.
                data.Render(invoke, r, effect, composer, destroyComposition)
            }

            14 -> {
                val data = impl as DeclineAndBlockState
                val destroyInvoke = fourth as () -> Unit
                val key1Value = second as () -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // The callback from second is passed before the one from fourth, even though the
                // local names suggest the reverse.
                DeclineAndBlockView(data, key1Value, destroyInvoke, effect, composer, destroyComposition)
            }

            15 -> {
                val data = impl as DesktopNoticeState
                val destroyInvoke = second as () -> Unit
                val key1Value = fourth as () -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Same layout as branches 16 and 18: state, the callback from second, the callback
                // from fourth, then the Modifier.
                DesktopNoticeView(data, destroyInvoke, key1Value, effect, composer, destroyComposition)
            }

            16 -> {
                val data = impl as ErrorScreenType
                val destroyInvoke = second as () -> Unit
                val key1Value = fourth as () -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // ErrorView is reached through Util and takes the ErrorScreenType from impl
                // followed by the second, fourth and third slots.
                Util.ErrorView(data, destroyInvoke, key1Value, effect, composer, destroyComposition)
            }

            17 -> {
                val data = impl as LinkNewDeviceRootState
                val destroyInvoke = second as () -> Unit
                val key1Value = fourth as (Any?) -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // The callback in fourth takes one argument, unlike the no-argument callback in
                // second; both precede the Modifier.
                Logger.LinkNewDeviceRootView(data, destroyInvoke, key1Value, effect, composer, destroyComposition)
            }

            18 -> {
                val data = impl as LockScreenSettingsState
                val destroyInvoke = second as () -> Unit
                val key1Value = fourth as () -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Follows the common layout: state from impl, callbacks from second then fourth,
                // Modifier from third.
                LockScreenSettingsView(data, destroyInvoke, key1Value, effect, composer, destroyComposition)
            }

            19 -> {
                val data = impl as LogoutState
                val destroyInvoke = fourth as () -> Unit
                val key1Value = second as () -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // As in branch 14, the callback from second is passed first and the one from
                // fourth second.
                Util.LogoutView(data, key1Value, destroyInvoke, effect, composer, destroyComposition)
            }

            20 -> {
                val data = impl as ChatSearchState
                val destroyInvoke = second as () -> Unit
                val key1Value = fourth as (Boolean?) -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // The callback in fourth takes a nullable Boolean and is passed after the one from
                // second.
                ChatSearchView(data, destroyInvoke, key1Value, effect, composer, destroyComposition)
            }

            21 -> {
                val data = impl as PinnedMessagesBannerState.Visible
                val r = fourth as (Boolean?) -> Unit
                val callback = second as () -> Unit
                val modifier = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Here fourth is passed before second: the Boolean callback precedes the
                // no-argument one.
                PinnedMessagesBannerRow(data, r, callback, modifier, composer, destroyComposition)
            }

            22 -> {
                val data = impl as JsonReader.Options
                val destroyInvoke = fourth as String
                val key1Value = second as () -> Unit
                val effect = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // impl is the receiver and is not itself an argument; the String from fourth comes
                // first, then the callback from second and the Modifier.
                data.Preview_7FA3l_E(destroyInvoke, key1Value, effect, composer, destroyComposition)
            }
            23 -> {
                val data = impl as ThreadsListState
                val r = fourth as (Boolean?) -> Unit
                val modifier = second as () -> Unit
                val modifier2 = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Like branch 21, fourth is passed before second, so the Boolean callback comes
                // first.
                ThreadsListView(data, r, modifier, modifier2, composer, destroyComposition)
            }

            24 -> {
                val onClick = second as () -> Unit
                val onLongClick2 = impl as () -> Unit
                val m1 = fourth as MessagesReactionsButtonContent
                val m2 = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // The callback from second is passed first and the one from impl second, so slot
                // order here runs against the slot names.
                MessagesReactionButton(onClick, onLongClick2, m1, m2, composer, destroyComposition)
            }

            25 -> {
                val timelineItem = impl as TimelineItem.Virtual
                val timelineRoomInfo = second as TimelineRoomInfo
                // fourth must be a function from Float to Int; it is passed after the room info
                // and before the Modifier from third.
                val onClick = fourth as (Float) -> Int
                val modifier = third as Modifier

                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                TimelineItemVirtualRow(timelineItem, timelineRoomInfo, onClick, modifier, composer, destroyComposition)
            }

            26 -> {
                val data = impl as CustomReactionState
                val r = second as (Any?, Any?) -> Unit
                val renderer = fourth as DefaultEmojiPickerRenderer
                val modifier = third as Modifier
                val composer2 = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // The two-argument callback from second precedes the renderer from fourth, which
                // must be a DefaultEmojiPickerRenderer.
                HandlerCompat.CustomReactionBottomSheet(data, r, renderer, modifier, composer2, destroyComposition)
            }

            27 -> {
                val onClick = impl as PollHistoryState
                val onLongClick2 = fourth as (Boolean?) -> Unit
                val m1 = second as () -> Unit
                val m2 = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Same order as branch 21: state from impl, the Boolean callback from fourth, the
                // no-argument callback from second, then the Modifier.
                JavaTools.PollHistoryView(onClick, onLongClick2, m1, m2, composer, destroyComposition)
            }

            28 -> {
                val data = impl as TgAccountPasswordState
                val callback = second as () -> Unit
                val callback2 = fourth as () -> Unit
                val modifier = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                // Common layout: state, callbacks from second then fourth, Modifier from third.
                TgAccountPasswordView(data, callback, callback2, modifier, composer, destroyComposition)
            }

            else -> {
                // Reached for every classId outside 0 through 28, so a new classId needs its own
                // branch above; otherwise its slots are cast as an AdvancedSettingsState, two
                // callbacks and a Modifier, and the call throws if they do not match.
                val data = impl as AdvancedSettingsState
                val callback = second as () -> Unit
                val callback2 = fourth as () -> Unit
                val modifier = third as Modifier
                val composer = composerAny as GapComposer
                changedAny as Int
                val destroyComposition = Updater.updateChangedFlags(changed or 1)
                TgAdvancedSettingsView(data, callback, callback2, modifier, composer, destroyComposition)
            }
        }

    }

}
