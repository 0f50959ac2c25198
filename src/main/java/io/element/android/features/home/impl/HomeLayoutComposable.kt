/*
 * Lays out the home screen in one full-size Box. It composes, in order, an animated area switching
 * between the chats and profile tabs, an optional account switcher, an optional bottom tab bar and
 * a snackbar host, so later children draw above earlier ones. The tab area is built by
 * HomeTabContentComposable and animated by AnimatedContent over transitionState.
 * accountSwitcherVisible is shared: it is read here, handed to every callback built below and
 * passed down to the tab content.
 */
package io.element.android.features.home.impl

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.focus.`FocusOwnerImpl$$ExternalSyntheticLambda1`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import coil3.size.`ViewSizeResolver$size$3$1`
import dev.chrisbanes.haze.HazeState
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda1`
import io.element.android.features.home.impl.components.TgAccountSwitcherKt
import io.element.android.features.home.impl.components.TgHintBannerKt
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarHostKt
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

class HomeLayoutComposable(
    val transitionState: TransitionInstance,
    val accountSwitcherEnabled: Boolean,
    val availableUsers: ImmutableList<*>,
    val hazeState: HazeState,
    val homeState: HomeState,
    val onAccountSelected: Function1<*, *>,
    val onOpenAccount: Function0<*>,
    val showTabBar: Boolean,
    val selectedTab: MutableState<TgHomeTab>,
    val coroutineScope: CoroutineScope,
    val listState: LazyListState,
    val snackbarHostState: SnackbarHostState,
    val onChatsAction: Function0<*>,
    val onChatsSecondaryAction: Function0<*>,
    val onChatsEvent: Function1<*, *>,
    val onChatsExtraAction: Function0<*>,
    val roomListState: RoomListState,
    val onRoomEvent: Function1<*, *>,
    val chatsOverlay: Function3<*, *, *, *>,
    val contentsMap: SnapshotStateMap<*, *>,
    val profileContent: Function2<*, *, *>,
    val accountSwitcherVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        val composer = p0 as GapComposer
        val alignment = Alignment.Companion.BottomCenter
        // The layout is skippable only when p1 and 3 equals 2; otherwise the whole Box is emitted.
        if (composer.shouldExecute(p1 and 1, (p1 and 3) != 2)) {
            val companion = Modifier.Companion
            val modifier = SizeKt.fillMaxSize(companion, 1.0f)
            // Full-size Box layout node holding the tab content and overlays.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalScope()
            val modifier1 = ZIndexModifierKt.materializeModifier(composer, modifier)
            if (composer.applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
            // Converts 24 dp to whole pixels at the current density; at density 2.0 this gives 48
            // px. This value is the only input to the transition spec.
            val slideDistance = (composer.consume(CompositionLocalsKt.LocalDensity) as Density)
                .roundToPx_0680j_4(24.0f)
            // The spec is rebuilt only when a density change alters the rounded pixel distance.
            val densityChanged = composer.changed(slideDistance)
            var transitionSpec = composer.rememberedValue()
            val policy1 = Composer.Companion.Empty
            if (densityChanged || transitionSpec === policy1) {
                transitionSpec = `FocusOwnerImpl$$ExternalSyntheticLambda1`(slideDistance, 8)
                composer.updateRememberedValue(transitionSpec)
            }
            val function = transitionSpec as Function1<*, *>
            val state1 = homeState
            val state = hazeState
            val state2 = listState
            val state3 = accountSwitcherVisible
            val enabled = accountSwitcherEnabled
            // The tab lambda is remembered and receives the chats callbacks, room list state,
            // overlay, contents map, profile content and switcher state.
            val impl = Expect_jvmKt.rememberComposableLambda(
                1628411341,
                true,
                HomeTabContentComposable(
                    state1,
                    state,
                    state2,
                    onChatsAction,
                    onChatsSecondaryAction,
                    onChatsEvent,
                    onChatsExtraAction,
                    roomListState,
                    onRoomEvent,
                    chatsOverlay,
                    contentsMap,
                    profileContent,
                    state3,
                    enabled,
                ),
                composer,
            )
            // AnimatedContent hands each target of transitionState to HomeTabContentComposable as
            // its TgHomeTab argument.
            AnimatedContentKt.AnimatedContent(transitionState, null, function, null, null, impl, composer, 196608, 13)
            val list = availableUsers
            // The switcher exists only when enabled. The else branch opens an empty replace group
            // so the group structure matches.
            if (enabled) {
                composer.startReplaceGroup(-1875289696)
                val switcherVisible = state3.value
                val changedInstance = composer.changedInstance(state1)
                val function1 = onAccountSelected
                // The selection handler depends on homeState and onAccountSelected. The
                // non-short-circuit or keeps both checks running on every pass.
                val selectionChanged = changedInstance or composer.changed(function1)
                var onSelect = composer.rememberedValue()
                if (selectionChanged || onSelect === policy1) {
                    onSelect = `ViewSizeResolver$size$3$1`(state1, function1, state3, 3)
                    composer.updateRememberedValue(onSelect)
                }
                val function2 = onSelect as Function1<*, *>
                val function3 = onOpenAccount
                val openChanged = composer.changed(function3)
                var onOpen = composer.rememberedValue()
                // HomeDismissAction variant 0 wraps onOpenAccount together with the visibility
                // state. It is rebuilt when onOpenAccount changes.
                if (openChanged || onOpen === policy1) {
                    onOpen = HomeDismissAction(function3, state3, 0)
                    composer.updateRememberedValue(onOpen)
                }
                val function4 = onOpen as Function0<*>
                var onDismiss = composer.rememberedValue()
                // Keyed on nothing, so it is built once and keeps the first visibility state
                // object it received.
                if (onDismiss === policy1) {
                    onDismiss = `TooltipKt$$ExternalSyntheticLambda0`(state3, 27)
                    composer.updateRememberedValue(onDismiss)
                }
                TgAccountSwitcherKt.TgAccountSwitcher(
                    switcherVisible,
                    list,
                    state,
                    function2,
                    function4,
                    onDismiss as Function0<*>,
                    null,
                    composer,
                    196608,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1874623723)
                composer.end(false)
            }
            val showTabs = showTabBar
            val instance = BoxScopeInstance
            // Drawn above the content and the switcher because it comes later in the Box.
            if (showTabs) {
                composer.startReplaceGroup(-1874529049)
                val state4 = selectedTab
                val value = state4.value
                val currentUserAndNeighbors = state1.currentUserAndNeighbors
                // With three entries the current user sits in the middle.
                val user: MatrixUser? = if (currentUserAndNeighbors.size == 3) {
                    currentUserAndNeighbors[1]
                } else {
                    // Any size other than three takes the first entry, and an empty list gives
                    // null.
                    currentUserAndNeighbors.firstOrNull()
                }
                val totalUnreadCount = state1.totalUnreadCount
                val switcherVisible = state3.value
                val tabChanged = composer.changed(state4)
                val scope = coroutineScope
                // Rebuilt when the selectedTab holder, the coroutine scope or the list state
                // changes. accountSwitcherVisible is captured but is not part of the key.
                val inputsChanged = tabChanged or composer.changedInstance(scope) or composer.changed(state2)
                var onTabClick = composer.rememberedValue()
                if (inputsChanged || onTabClick === policy1) {
                    onTabClick = `CallStageKt$$ExternalSyntheticLambda1`(scope, state3, state4, state2, 11)
                    composer.updateRememberedValue(onTabClick)
                }
                val function1 = onTabClick as Function1<*, *>
                val function2: Function0<*>?
                if (list.size > 1) {
                    composer.startReplaceGroup(-1873209689)
                    var onLongClick = composer.rememberedValue()
                    if (onLongClick === policy1) {
                        onLongClick = `TooltipKt$$ExternalSyntheticLambda0`(state3, 25)
                        composer.updateRememberedValue(onLongClick)
                    }
                    function2 = onLongClick as Function0<*>
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1873127167)
                    composer.end(false)
                    function2 = null
                }
                // The tab bar is bottom-centred and full width, then lifted above the
                // navigation-bar inset plus 18 dp below.
                val tabBarModifier = SizeKt.fillMaxWidth(instance.align(companion, alignment), 1.0f)
                TgHintBannerKt.TgHomeTabBar(
                    value,
                    user,
                    totalUnreadCount,
                    switcherVisible,
                    function1,
                    function2,
                    OffsetKt.`padding_qDBjuR0$default`(
                        OffsetKt.windowInsetsPadding(tabBarModifier, OffsetKt.current(composer).navigationBars),
                        0.0f,
                        0.0f,
                        0.0f,
                        18.0f,
                        7,
                    ),
                    composer,
                    0,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1872762731)
                composer.end(false)
            }
            // The snackbar host is bottom-centred, 94 dp above the navigation-bar inset. That
            // padding is fixed and does not depend on showTabBar.
            val modifier2 = instance.align(companion, alignment)
            val modifier3 = OffsetKt.windowInsetsPadding(modifier2, OffsetKt.current(composer).navigationBars)
            val modifier4 = OffsetKt.`padding_qDBjuR0$default`(modifier3, 0.0f, 0.0f, 0.0f, 94.0f, 7)
            SnackbarHostKt.SnackbarHost(snackbarHostState, modifier4, composer, 0, 0)
            // Closes the Box node opened at startReusableNode.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
