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
import io.element.android.features.home.impl.components.TgHintBanner
import io.element.android.features.home.impl.roomlist.RoomListContentState
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcherKt
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.collections.immutable.ImmutableList
import ru.mangokokos.larpgram.R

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
    composer.startRestartGroup(1841250218)
    composer.call {
        val selectedTab = rememberSaveable { mutableStateOf(TgHomeTab.Chats) }
        val accountSwitcherVisible = remember { mutableStateOf(false) }
        val transition = updateTransition(selectedTab.value, label = "home tab")
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val snackbarHostState = SnackbarDispatcherKt.rememberSnackbarHostState(state.snackbarMessage, androidx.compose.runtime.currentComposer)
        val hazeState = remember { HazeState() }
        val contentsMap = remember { mutableStateMapOf<String, RoomListContentState>() }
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
        Box(modifier) { layout(androidx.compose.runtime.currentComposer, 0) }
    }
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
            Column(Modifier.fillMaxSize()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TabTitle(stringResource(R.string.screen_home_tab_chats), Modifier.weight(1f))
                    TextButton(onClick = { onChatsAction() }, modifier = Modifier.statusBarsPadding().padding(end = 8.dp)) {
                        Text(stringResource(R.string.action_start_chat))
                    }
                }
                if (homeState.showMultiAccountAnnouncement) {
                    val dismiss = { homeState.onAnnouncementDismissed(Announcement.MultiAccount) }
                    TgHintBanner(
                        stringResource(R.string.larpgram_multi_account_announcement_title),
                        stringResource(R.string.larpgram_multi_account_announcement_text),
                        dismiss,
                        dismiss,
                    )
                }
                ChatsWithArchive(
                    state = roomListState,
                    onRoomClick = onRoomEvent as (RoomId) -> Unit,
                    lazyListState = listState,
                    // Room for the tab bar floating over the list's end.
                    contentPadding = PaddingValues(bottom = 96.dp),
                    modifier = Modifier.weight(1f),
                )
            }
            (chatsOverlay as (@Composable BoxScope.() -> Unit)?)?.invoke(this)
        }
    }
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
    composer.call {
        Column(modifier.fillMaxSize()) {
            TabTitle(title)
            (profileContent as (@Composable () -> Unit)?)?.invoke()
        }
    }
}

@Composable
private fun TabTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
