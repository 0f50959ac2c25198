package io.element.android.features.home.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import dev.zacsweers.metro.Provider
import io.element.android.features.home.impl.components.TgAccountSwitcher
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.messages.impl.preview.ChatPreviewRenderer
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import ru.mangokokos.larpgram.R

/**
 * The home screen's flow node; built by RootFlowNodeAssistedFactory.Impl id 20. Shows the room list's empty state;
 * the room list itself (RoomListContentView, TgHintBannerKt) is not in the build yet. The current account's id
 * opens the account switcher, whose choices (another account, adding one) go to the [Callback] plugins.
 */
class HomeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val matrixClient: MatrixClient,
    presenter: HomePresenter,
    inviteFriendsUseCase: DefaultInviteFriendsUseCase,
    analyticsService: AnalyticsService,
    acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    reportRoomEntryPoint: DefaultReportRoomEntryPoint,
    declineInviteAndBlockUserEntryPoint: DefaultDeclineAndBlockEntryPoint,
    changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    homeTabNodes: HomeTabNodes,
    private val tgAccountsPresenter: TgAccountsPresenter,
    leaveRoomRenderer: InternalLeaveRoomRenderer,
    chatPreviewRenderer: ChatPreviewRenderer,
    // a DefaultMusicPlayerUi; its file is not in the build yet, so null
    musicPlayerUi: Any?,
    sessionCoroutineScope: CoroutineScope,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun onAccountSelected(sessionId: SessionId)
        fun onOpenAccount()
    }

    @Composable
    override fun View(modifier: Modifier) {
        val accounts = tgAccountsPresenter.present()
        var accountSwitcherVisible by remember { mutableStateOf(false) }
        Box(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.screen_roomlist_empty_title), style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
                Text(stringResource(R.string.screen_roomlist_empty_message), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
            }
            TextButton(onClick = { accountSwitcherVisible = true }, modifier = Modifier.statusBarsPadding().padding(8.dp)) {
                Text(matrixClient.sessionId.value)
            }
            TgAccountSwitcher(
                visible = accountSwitcherVisible,
                accounts = accounts,
                onAccountSelected = { account ->
                    accountSwitcherVisible = false
                    if (!account.isCurrent) plugins<Callback>().forEach { it.onAccountSelected(UserId(account.user.userId)) }
                },
                onOpenAccount = {
                    accountSwitcherVisible = false
                    plugins<Callback>().forEach { it.onOpenAccount() }
                },
                onDismiss = { accountSwitcherVisible = false },
            )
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
