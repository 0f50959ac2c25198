@file:Suppress("UNCHECKED_CAST")

package io.element.android.features.home.impl

import io.element.android.libraries.designsystem.utils.call
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.BoxScope
import io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi
import android.os.Parcelable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.composable.PermanentChild
import com.bumble.appyx.core.navigation.model.combined.CombinedNavModel
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.node.node
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import dev.zacsweers.metro.Provider
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.messages.impl.preview.ChatPreviewRenderer
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.libraries.androidutils.throttler.FirstThrottler
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.parcelize.Parcelize
import ru.mangokokos.larpgram.R

/**
 * The home screen's flow node; built by RootFlowNodeAssistedFactory.Impl id 20. Shows [HomeScaffold] over the
 * [HomePresenter]'s state: the chats tab's room list and the profile tab, which shows the settings flow (the
 * node's child). A long press on the tab bar opens the
 * account switcher (while there is more than one account); its choices (another account, adding one) and a
 * room's tap go to the [Callback] plugins.
 * A chat's context menu reports the room on the report room screen, pushed over the home ([NavTarget.ReportRoom]).
 */
class HomeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val matrixClient: MatrixClient,
    private val presenter: HomePresenter,
    inviteFriendsUseCase: DefaultInviteFriendsUseCase,
    analyticsService: AnalyticsService,
    acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    private val reportRoomEntryPoint: DefaultReportRoomEntryPoint,
    declineInviteAndBlockUserEntryPoint: DefaultDeclineAndBlockEntryPoint,
    changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    homeTabNodes: HomeTabNodes,
    private val tgAccountsPresenter: TgAccountsPresenter,
    leaveRoomRenderer: InternalLeaveRoomRenderer,
    chatPreviewRenderer: ChatPreviewRenderer,
    // the now-playing bar over the chats list
    private val musicPlayerUi: DefaultMusicPlayerUi,
    sessionCoroutineScope: CoroutineScope,
) : ParentNode<HomeFlowNode.NavTarget>(
    // The Profile tab's settings flow, and a back stack of screens pushed over the home (the report room screen).
    navModel = CombinedNavModel(
        PermanentNavModel(NavTarget.Profile, savedStateMap = buildContext.savedStateMap),
        BackStack(NavTarget.Home, savedStateMap = buildContext.savedStateMap),
    ),
    buildContext = buildContext,
    plugins = plugins,
) {
    // --- the Profile tab's settings flow

    /** The home's own child: the settings flow, shown as the Profile tab. */
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Profile : NavTarget

        /** The home itself, under the screens pushed over it: shows nothing of its own. */
        @Parcelize
        data object Home : NavTarget

        /** The report room screen of a chat's context menu. */
        @Parcelize
        data class ReportRoom(val roomId: String) : NavTarget
    }

    private val backstack get() = (navModel as CombinedNavModel<NavTarget>).navModels[1] as BackStack<NavTarget>

    // The settings flow, once built: the stand-in Add account shows only while its root is shown.
    private var preferencesFlowNode: PreferencesFlowNode? = null

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Profile -> createNode<PreferencesFlowNode>(buildContext).also { preferencesFlowNode = it }
        NavTarget.Home -> node(buildContext) {}
        is NavTarget.ReportRoom -> reportRoomEntryPoint.createNode(this, buildContext, RoomId(navTarget.roomId))
    }

    // --- end of the Profile tab's settings flow

    interface Callback : Plugin {
        fun onAccountSelected(sessionId: SessionId)
        fun onOpenAccount()

        /** A room of the list was tapped. */
        fun onRoomClick(roomId: RoomId) {}

        /** The chats tab's start chat action. */
        fun onStartChatClick() {}
    }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        val accounts = tgAccountsPresenter.present()
        // A quick second tap on a row opens the room once.
        val onRoomClick = remember {
            HomeRoomClickHandler(FirstThrottler(), { roomId: RoomId, _: Nothing? -> plugins<Callback>().forEach { it.onRoomClick(roomId) } }, 0)
        }
        val onAccountSelected = { account: TgAccount ->
            if (!account.isCurrent) plugins<Callback>().forEach { it.onAccountSelected(UserId(account.user.userId)) }
        }
        val onOpenAccount = { plugins<Callback>().forEach { it.onOpenAccount() } }
        val profileContent: @Composable () -> Unit = { ProfileContent(accounts.size < 2, onOpenAccount) }
        // The now-playing bar, over the chats list's bottom while a track is current.
        // (a plain Function3 the chats tab calls with its BoxScope and composer)
        val chatsOverlay = { scope: Any?, composer: Any?, _: Any? ->
            (composer as Composer).call {
                musicPlayerUi.NowPlayingBar(with(scope as BoxScope) { Modifier.align(Alignment.BottomCenter) }.padding(bottom = 96.dp))
            }
        }
        // The home, with the screens pushed over it.
        Box(modifier) {
            HomeScaffold(
                state,
                { plugins<Callback>().forEach { it.onStartChatClick() } },
                {},
                onAccountSelected,
                // A chat's context menu: Report opens the report room screen over the home.
                { roomId: RoomId -> backstack.push(NavTarget.ReportRoom(roomId.value)) },
                onOpenAccount,
                {},
                onRoomClick,
                accounts,
                Modifier,
                true,
                profileContent as Function2<*, *, *>,
                chatsOverlay,
                currentComposer,
                0,
                0,
            )
            Children(navModel = backstack)
        }
    }

    /**
     * The profile tab's content: the settings flow ([NavTarget.Profile]) and, over the settings root's top
     * corner while [showAddAccount] (one account: the account switcher, whose own entry adds one, opens
     * with two or more), adding another account.
     */
    @Composable
    private fun ProfileContent(showAddAccount: Boolean, onOpenAccount: () -> Unit) {
        Box(Modifier.fillMaxSize()) {
            PermanentChild((navModel as CombinedNavModel<NavTarget>).navModels[0] as PermanentNavModel<NavTarget>, NavTarget.Profile)
            val isRootShown by remember { preferencesFlowNode?.isRootShown ?: flowOf(true) }.collectAsState(true)
            if (showAddAccount && isRootShown) {
                Text(
                    text = stringResource(R.string.larpgram_home_add_account),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().clickable(onClick = onOpenAccount).padding(16.dp),
                )
            }
        }
    }

    /** The graph's holder for the node's fourteen injected values. */
    class MetroFactory(
        @JvmField val matrixClient: Provider<*>,
        @JvmField val presenter: Provider<*>,
        @JvmField val inviteFriendsUseCase: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val acceptDeclineInviteView: Provider<*>,
        @JvmField val reportRoomEntryPoint: Provider<*>,
        @JvmField val declineInviteAndBlockUserEntryPoint: Provider<*>,
        @JvmField val changeRoomMemberRolesEntryPoint: Provider<*>,
        @JvmField val homeTabNodes: Provider<*>,
        @JvmField val tgAccountsPresenter: Provider<*>,
        @JvmField val leaveRoomRenderer: Provider<*>,
        @JvmField val chatPreviewRenderer: Provider<*>,
        @JvmField val musicPlayerUi: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
    )
}
