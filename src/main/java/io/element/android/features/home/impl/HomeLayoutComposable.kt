/*
 * Lays out the home screen in one full-size Box. It composes, in order, an animated area switching
 * between the chats and profile tabs, an optional account switcher, an optional bottom tab bar and
 * a snackbar host, so later children draw above earlier ones. The tab area is built by
 * HomeTabContentComposable and animated by AnimatedContent over transitionState.
 * accountSwitcherVisible is shared: it is read here, handed to every callback built below and
 * passed down to the tab content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Transition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import io.element.android.features.home.impl.components.TgAccountSwitcher
import io.element.android.features.home.impl.components.TgHomeTabBar
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarHostKt
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeLayoutComposable(
    val transitionState: Transition<TgHomeTab>,
    val accountSwitcherEnabled: Boolean,
    val availableUsers: ImmutableList<TgAccount>,
    val hazeState: HazeState,
    val homeState: HomeState,
    val onAccountSelected: Function1<TgAccount, *>,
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
    override fun invoke(composer: Composer, changed: Int) {
        val alignment = Alignment.Companion.BottomCenter
        // The layout is skippable only when changed and 3 equals 2; otherwise the whole Box is emitted.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val companion = Modifier.Companion
            val modifier = companion.fillMaxSize(1.0f)
            // Full-size Box layout node holding the tab content and overlays.
            val policy = maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalMap
            val modifier1 = composer.materialize(modifier)
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(modifier1, ComposeUiNode.Companion.SetModifier)
            // Converts 24 dp to whole pixels at the current density; at density 2.0 this gives 48
            // px. This value is the only input to the transition spec.
            val slideDistance = (composer.consume(LocalDensity) as Density)
                .run { 24.0f.dp.roundToPx() }
            // The spec is rebuilt only when a density change alters the rounded pixel distance.
            val densityChanged = composer.changed(slideDistance)
            var transitionSpec = composer.rememberedValue()
            val policy1 = Composer.Companion.Empty
            if (densityChanged || transitionSpec === policy1) {
                // A later tab slides in from the right and an earlier one from the left, both fading.
                transitionSpec = { scope: AnimatedContentTransitionScope<TgHomeTab> ->
                    val direction = if (scope.targetState.ordinal > scope.initialState.ordinal) 1 else -1
                    (fadeIn() + slideInHorizontally { direction * slideDistance }) togetherWith
                        (fadeOut() + slideOutHorizontally { -direction * slideDistance })
                }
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
            // The body goes to AnimatedContent as it is: the runtime's ComposableLambda (rememberComposableLambda
            // 1628411341) fails the cast to AnimatedContent's four-argument content type under Robolectric.
            val impl =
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
                )
            // AnimatedContent hands each target of transitionState to HomeTabContentComposable as
            // its TgHomeTab argument.
            composer.call {
                transitionState.AnimatedContent(
                    transitionSpec = function as AnimatedContentTransitionScope<TgHomeTab>.() -> ContentTransform,
                    content = impl as @Composable AnimatedContentScope.(TgHomeTab) -> Unit,
                )
            }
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
                    onSelect = { account: TgAccount ->
                        state3.value = false
                        function1(account)
                    }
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
                    onDismiss = { state3.value = false }
                    composer.updateRememberedValue(onDismiss)
                }
                composer.call {
                    TgAccountSwitcher(
                        switcherVisible,
                        list,
                        state,
                        function2 as (TgAccount) -> Unit,
                        function4 as () -> Unit,
                        onDismiss as () -> Unit,
                    )
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1874623723)
                composer.endReplaceGroup()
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
                    onTabClick = { tab: TgHomeTab ->
                        // This runs on every tab click, before the tab comparison.
                        state3.value = false
                        if (tab == state4.value) {
                            // Re-selecting the chats tab scrolls the list back to the top
                            if (tab == TgHomeTab.Chats) {
                                // Re-selecting any other tab does nothing.
                                scope.launch { state2.scrollToItem(0) }
                            }
                        } else {
                            state4.value = tab
                        }
                    }
                    composer.updateRememberedValue(onTabClick)
                }
                val function1 = onTabClick as Function1<*, *>
                val function2: Function0<*>?
                if (list.size > 1) {
                    composer.startReplaceGroup(-1873209689)
                    var onLongClick = composer.rememberedValue()
                    if (onLongClick === policy1) {
                        onLongClick = { state3.value = true }
                        composer.updateRememberedValue(onLongClick)
                    }
                    function2 = onLongClick as Function0<*>
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1873127167)
                    composer.endReplaceGroup()
                    function2 = null
                }
                // The tab bar is bottom-centred and full width, then lifted above the
                // navigation-bar inset plus 18 dp below.
                val tabBarModifier = instance.run { companion.align(alignment) }.fillMaxWidth(1.0f)
                TgHomeTabBar(
                    value,
                    user,
                    totalUnreadCount,
                    switcherVisible,
                    function1 as (TgHomeTab) -> Unit,
                    function2 as (() -> Unit)?,
                    tabBarModifier.navigationBarsPadding().padding(bottom = 18.0f.dp),
                    composer,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1872762731)
                composer.endReplaceGroup()
            }
            // The snackbar host is bottom-centred, 94 dp above the navigation-bar inset. That
            // padding is fixed and does not depend on showTabBar.
            val modifier2 = instance.run { companion.align(alignment) }
            val modifier3 = modifier2.navigationBarsPadding()
            val modifier4 = modifier3.padding(bottom = 94.0f.dp)
            SnackbarHostKt.SnackbarHost(snackbarHostState, modifier4, composer, 0, 0)
            // Closes the Box node opened at startReusableNode.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
