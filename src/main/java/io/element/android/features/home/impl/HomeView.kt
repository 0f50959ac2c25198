/*
 * Builds the home screen's composables in hand-written Compose runtime form. HomeScaffold and
 * ChatsTab take the Composer and changed flags, open a restart group, and register a restart
 * lambda that re-invokes them with the same arguments; their untyped function parameters are cast
 * back to typed lambdas, hence the suppressed warning. HomeScaffold owns the home-wide state and
 * hands it to HomeLayoutComposable. ChatsTab lays out the title, banners and ChatsTabPages, which
 * pages through space folders and keeps the last content of each folder in a map that HomeScaffold
 * owns.
 */
@file:Suppress("UNCHECKED_CAST")

package io.element.android.features.home.impl

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import io.element.android.features.announcement.api.Announcement
import io.element.android.features.home.impl.components.ChatsWithArchive
import io.element.android.features.home.impl.components.RoomListContentView
import io.element.android.features.home.impl.components.TgHintBanner
import io.element.android.features.home.impl.roomlist.RoomListContentState
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.snackbar.rememberSnackbarHostState
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.collections.immutable.ImmutableList
import ru.mangokokos.larpgram.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import io.element.android.features.home.impl.components.TgHomeTopBar
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.home.impl.spacefilters.SpaceFiltersEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.home.impl.spacefilters.SpaceFolderPagerState
import io.element.android.features.home.impl.spacefilters.SpaceFolderSwipe
import io.element.android.features.home.impl.spacefilters.currentTabIndex

/**
 * The home: [HomeLayoutComposable] over the selected tab, the account switcher and the tab bar. It holds
 * the selected tab, the switcher's visibility, the chats list's scroll state and the glass source;
 * [onRoomClick] opens a room, [onAccountSelected] and [onOpenAccount] are the switcher's choices, the
 * other actions are handed to the chats tab.
 */
fun HomeScaffold(
    state: HomeState,
    onChatsAction: Function0<*>,
    onChatsSecondaryAction: Function0<*>,
    onAccountSelected: Function1<*, *>,
    onChatsEvent: Function1<*, *>,
    onOpenAccount: Function0<*>,
    onChatsExtraAction: Function0<*>,
    onRoomClick: Function1<*, *>,
    availableUsers: ImmutableList<*>,
    modifier: Modifier,
    accountSwitcherEnabled: Boolean,
    profileContent: Function2<*, *, *>,
    chatsOverlay: Function3<*, *, *, *>,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    // Opens the group that endRestartGroup closes below; every path through the body must reach
    // that call, or the composer's groups are left unbalanced.
    composer.startRestartGroup(1841250218)
    composer.call {
        // Saved across activity recreation and starting on the chats tab; the switcher flag below
        // uses plain remember, so the switcher is closed again after recreation.
        val selectedTab = rememberSaveable { mutableStateOf(TgHomeTab.Chats) }
        val accountSwitcherVisible = remember { mutableStateOf(false) }
        // Follows selectedTab, so a tab change animates from the previous tab to the new one in
        // whatever the layout derives from this transition.
        val transition = updateTransition(selectedTab.value, label = "home tab")
        val coroutineScope = rememberCoroutineScope()
        // Hoisted above the tabs, so the chats list keeps its scroll position while another tab is
        // shown, as long as the scaffold stays composed.
        val listState = rememberLazyListState()
        val snackbarHostState = rememberSnackbarHostState(state.snackbarMessage)
        // One instance for the whole home, remembered so recomposition does not replace it.
        val hazeState = remember { HazeState() }
        // Maps a folder key ("all" or a space's room id, see ChatsTabPages) to the content state
        // last seen while that folder was live; kept here so entries outlive recompositions of
        // ChatsTab.
        val contentsMap = remember { mutableStateMapOf<String, RoomListContentState>() }
        // The layout is built as an object and invoked in the Box below with the current composer.
        // The casts of availableUsers and onAccountSelected are unchecked generic casts: a list of
        // another element type passes here and fails only when an element is read as TgAccount.
        val layout = HomeLayoutComposable(
            transitionState = transition,
            accountSwitcherEnabled = accountSwitcherEnabled,
            availableUsers = availableUsers as ImmutableList<TgAccount>,
            hazeState = hazeState,
            homeState = state,
            onAccountSelected = onAccountSelected as Function1<TgAccount, *>,
            onOpenAccount = onOpenAccount,
            showTabBar = true,
            selectedTab = selectedTab,
            coroutineScope = coroutineScope,
            listState = listState,
            snackbarHostState = snackbarHostState,
            onChatsAction = onChatsAction,
            onChatsSecondaryAction = onChatsSecondaryAction,
            onChatsEvent = onChatsEvent,
            onChatsExtraAction = onChatsExtraAction,
            roomListState = state.roomListState,
            onRoomEvent = onRoomClick,
            chatsOverlay = chatsOverlay,
            contentsMap = contentsMap,
            profileContent = profileContent,
            accountSwitcherVisible = accountSwitcherVisible,
        )
        // Passing 0 as the changed flags gives the layout no information about which of its inputs
        // changed.
        Box(modifier) { layout(androidx.compose.runtime.currentComposer, 0) }
    }
    // endRestartGroup returns null when the body read no state that could invalidate it. Otherwise
    // the runtime recomposes this function alone by calling HomeScaffoldComposable, which holds
    // the same arguments and flags.
    composer.endRestartGroup()?.updateScope(
        HomeScaffoldComposable(
            state,
            onChatsAction,
            onChatsSecondaryAction,
            onAccountSelected,
            onChatsEvent,
            onOpenAccount,
            onChatsExtraAction,
            onRoomClick,
            availableUsers,
            modifier,
            accountSwitcherEnabled,
            profileContent,
            chatsOverlay,
            changed,
            changed1,
        ) as (Composer, Int) -> Unit,
    )
}

/**
 * The chats tab: its title, with the start chat action ([onChatsAction]), over the room list ([RoomListContentView] of the home's room list state),
 * with [chatsOverlay] drawn over them. A row's tap goes to [onRoomEvent] with the room's id.
 */
fun ChatsTab(
    homeState: HomeState,
    hazeState: HazeState,
    listState: LazyListState,
    onChatsAction: Function0<*>,
    onChatsSecondaryAction: Function0<*>,
    onChatsEvent: Function1<*, *>,
    onChatsExtraAction: Function0<*>,
    onRoomListAction: Function0<*>,
    onRoomEvent: Function1<*, *>,
    chatsOverlay: Function3<*, *, *, *>?,
    contentsMap: SnapshotStateMap<*, *>,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1601434766)
    composer.call {
        val roomListState = homeState.roomListState
        Box(Modifier.fillMaxSize()) {
            // Stacks the top bar, any banners and the pages; the pages get the leftover height
            // through weight 1f. The overlay is drawn after this column inside the Box, so it lies
            // on top.
            Column(Modifier.fillMaxSize()) {
                val spaceFiltersState = roomListState.spaceFiltersState
                // Remembered without keys and handed both to the top bar and to the pages, so tab
                // taps and swipes move one shared pager state.
                val pagerState = remember { SpaceFolderPagerState() }
                val actions: @Composable RowScope.() -> Unit = {
                    TextButton(onClick = { onChatsAction() }, modifier = Modifier.padding(end = 8.dp)) {
                        Text(stringResource(R.string.action_start_chat))
                    }
                }
                // currentTabIndex gives the selected page: 0 for all chats, and i for
                // spaceFilters[i - 1], the same numbering that ChatsTabPages uses.
                TgHomeTopBar(
                    spaceFiltersState, currentTabIndex(spaceFiltersState), null, null, false, null, false, null, Modifier, pagerState,
                    actions, currentComposer, 0, 0, 0,
                )
                // The same dismiss lambda is passed for both of the banner's callbacks, and it
                // reports the MultiAccount announcement as dismissed through homeState.
                if (homeState.showMultiAccountAnnouncement) {
                    val dismiss = { homeState.onAnnouncementDismissed(Announcement.MultiAccount) }
                    TgHintBanner(
                        stringResource(R.string.larpgram_multi_account_announcement_title),
                        stringResource(R.string.larpgram_multi_account_announcement_text),
                        dismiss,
                        dismiss,
                    )
                }
                // --- the account's e-mail banner: its close button hides it for a while
                if (roomListState.showAccountEmailBanner) {
                    // The dismissal goes to the room list's event sink as DismissBanner rather
                    // than to homeState; whether the banner shows again depends on
                    // showAccountEmailBanner.
                    val dismiss = { roomListState.eventSink(io.element.android.features.home.impl.roomlist.RoomListEvent.DismissBanner) }
                    TgHintBanner(
                        stringResource(R.string.larpgram_account_email_banner_title),
                        stringResource(R.string.larpgram_account_email_banner_text),
                        dismiss,
                        dismiss,
                    )
                }
                // --- end of the account's e-mail banner
                ChatsTabPages(roomListState, listState, onRoomEvent, onChatsEvent, contentsMap as SnapshotStateMap<String, RoomListContentState>, pagerState, Modifier.weight(1f))
            }
            (chatsOverlay as (@Composable BoxScope.() -> Unit)?)?.invoke(this)
        }
    }
    // HomeBarComposable carries every argument of ChatsTab, changed included, so a restart redraws
    // it with the values from its last call.
    composer.endRestartGroup()?.updateScope(
        HomeBarComposable(
            homeState,
            hazeState,
            listState,
            onChatsAction,
            onChatsSecondaryAction,
            onChatsEvent,
            onChatsExtraAction,
            onRoomListAction,
            onRoomEvent,
            chatsOverlay,
            contentsMap,
            changed,
        ) as (Composer, Int) -> Unit,
    )
}

/** The profile tab: its title over [profileContent]. */
fun HomeTabContent(
    profileContent: Function2<*, *, *>?,
    title: String,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    // Unlike the two functions above, this opens no restart group, registers no restart lambda and
    // never reads changed.
    composer.call {
        Column(modifier.fillMaxSize()) {
            // A null profileContent leaves only the title.
            TabTitle(title)
            (profileContent as (@Composable () -> Unit)?)?.invoke()
        }
    }
}

/**
 * Sits at the top of a tab. The text is full width and pushed below the status bar before it is
 * padded, so the 12 dp vertical padding lies under the status bar inset, not inside it.
 */
@Composable
private fun TabTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/**
 * The chats tab's room list as space folder pages ([SpaceFolderSwipe]): the live page shows the room list's
 * content, the others what [contentsMap] kept of their folder when it was live; a page switch selects its
 * folder in the room list's space filters.
 */
@Composable
private fun ChatsTabPages(
    roomListState: RoomListState,
    listState: LazyListState,
    onRoomEvent: Function1<*, *>,
    onReportRoomClick: Function1<*, *>,
    contentsMap: SnapshotStateMap<String, RoomListContentState>,
    pagerState: SpaceFolderPagerState,
    modifier: Modifier,
) {
    val spaceFiltersState = roomListState.spaceFiltersState
    // Page keys in pager order: page 0 is "all", and page i is the room id of spaceFilters[i - 1].
    // With filters A and B the keys are [all, A, B], so page 2 is B.
    val folderKeys = listOf("all") + spaceFiltersState.spaceFilters.map { it.spaceRoom.roomId.value }
    // The live content is kept under its folder, for the page to show once another folder is live.
    val liveKey = folderKeys[currentTabIndex(spaceFiltersState)]
    // With no space filters there is a single page, and it is always live, so nothing is kept.
    if (folderKeys.size > 1) {
        // SideEffect runs after each applied composition, so the map is written outside
        // composition. The identity check skips the write when this same object is already stored
        // under the live key.
        SideEffect {
            if (contentsMap[liveKey] !== roomListState.contentState) contentsMap[liveKey] = roomListState.contentState
        }
    }
    // The live page: the full list with its archive row and context menu, scrolling with the
    // scaffold's listState.
    val list: @Composable () -> Unit = {
        ChatsWithArchive(
            state = roomListState,
            onRoomClick = onRoomEvent as (RoomId) -> Unit,
            onReportRoomClick = onReportRoomClick as (RoomId) -> Unit,
            lazyListState = listState,
            // Room for the tab bar floating over the list's end.
            contentPadding = PaddingValues(bottom = 96.dp),
        )
    }
    // A page that is not live shows its kept content with its own scroll state, using the live
    // room list's eventSink and invite-avatar setting. A page whose folder was never live, or
    // whose index has no key, draws nothing.
    val page: @Composable (Int, Boolean) -> Unit = { page, isLive ->
        val contentState = if (isLive) null else folderKeys.getOrNull(page)?.let { contentsMap[it] }
        val pageListState = rememberLazyListState()
        if (isLive) {
            list()
        } else if (contentState != null) {
            RoomListContentView(
                contentState = contentState,
                hideInvitesAvatars = roomListState.hideInvitesAvatars,
                eventSink = roomListState.eventSink,
                onRoomClick = onRoomEvent as (RoomId) -> Unit,
                lazyListState = pageListState,
                contentPadding = PaddingValues(bottom = 96.dp),
            )
        }
    }
    // Maps a page index to a filter with the same numbering. Index 0 gives getOrNull(-1), which is
    // null, so from Selected it clears the selection and from Unselected it sends nothing; index 2
    // selects spaceFilters[1].
    val onChange: (Int) -> Unit = { index ->
        val state = roomListState.spaceFiltersState
        val filter = state.spaceFilters.getOrNull(index - 1)
        when (state) {
            is SpaceFiltersState.Unselected -> if (filter != null) state.eventSink(SpaceFiltersEvent.Unselected.SelectFilter(filter))
            is SpaceFiltersState.Selected -> state.eventSink(
                if (filter != null) SpaceFiltersEvent.Selected.SelectFilter(filter) else SpaceFiltersEvent.Selected.ClearSelection,
            )
        }
    }
    // The swipe gets the pager state shared with the top bar, the kept contents, onChange and the
    // two page lambdas.
    SpaceFolderSwipe(
        spaceFiltersState, modifier, pagerState, contentsMap, onChange, list as ComposableLambda, page as ComposableLambda,
        currentComposer, 0,
    )
}
