/*
 * Draws the body for one home tab as AnimatedContent supplies it. Ordinal 0 shows the chats tab
 * through Hex.ChatsTab, and ordinal 1 shows the profile tab through Hex.HomeTabContent. When the
 * account switcher is disabled, the overlay and the profile content are replaced with null. The
 * chats branch remembers a room-list action built from roomListState and accountSwitcherVisible.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.chrisbanes.haze.HazeState
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.libraries.designsystem.components.glass.tgGlassSource
import io.element.android.libraries.designsystem.utils.call
import ru.mangokokos.larpgram.R

class HomeTabContentComposable(
    val homeState: HomeState,
    val hazeState: HazeState,
    val listState: LazyListState,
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
    val accountSwitcherEnabled: Boolean,
) : Function4<AnimatedContentScope, TgHomeTab, Composer, Int, Unit> {
    override fun invoke(
        p0: AnimatedContentScope,
        p1: TgHomeTab,
        p2: Composer,
        p3: Int,
    ) {
        val composer = p2
        var dirty = p3
        // Only p1's ordinal is compared: 32 when it changed, 16 otherwise. p0, the animation
        // scope, is never checked.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(p1.ordinal)) 32 else 16)
        }
        // Skippable only when dirty and 0x91 equals 144. For example, p3 = 0 with the same tab
        // gives dirty = 16, and 16 and 0x91 is 16, not 144, so the body runs.
        if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
            val ordinal = p1.ordinal
            val state = hazeState
            val enabled = accountSwitcherEnabled
            if (ordinal != 0) {
                // Any ordinal beyond 1 throws, so each new TgHomeTab constant needs its own branch
                // here.
                if (ordinal != 1) {
                    composer.startReplaceGroup(1535205443)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
                composer.startReplaceGroup(1535248515)
                lateinit var title: String
                composer.call { title = stringResource(R.string.screen_home_tab_profile) }
                HomeTabContent(
                    if (enabled) profileContent else null,
                    title,
                    Modifier.Companion.tgGlassSource(state),
                    composer,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1535206513)
                val state1 = roomListState
                // Rebuilt when the roomListState instance changes. accountSwitcherVisible is
                // captured but not used as a key.
                val changedInstance = composer.changedInstance(state1)
                var onRoomListAction = composer.rememberedValue()
                if (changedInstance || onRoomListAction === Composer.Companion.Empty) {
                    onRoomListAction = {
                        accountSwitcherVisible.value = false
                    }
                    composer.updateRememberedValue(onRoomListAction)
                }
                val function2 = onRoomListAction as Function0<*>
                // Without the switcher, ChatsTab gets no overlay.
                val function3 = if (enabled) chatsOverlay else null
                ChatsTab(
                    homeState,
                    state,
                    listState,
                    onChatsAction,
                    onChatsSecondaryAction,
                    onChatsEvent,
                    onChatsExtraAction,
                    function2,
                    onRoomEvent,
                    function3,
                    contentsMap,
                    composer,
                    8,
                )
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
