package io.element.android.features.home.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.preview.ChatPreviewRenderer
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope

/**
 * The home screen's flow node; built by RootFlowNodeAssistedFactory.Impl id 20. Shows nothing yet.
 */
class HomeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    matrixClient: MatrixClient,
    presenter: HomePresenter,
    inviteFriendsUseCase: DefaultInviteFriendsUseCase,
    analyticsService: AnalyticsService,
    acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    reportRoomEntryPoint: DefaultReportRoomEntryPoint,
    declineInviteAndBlockUserEntryPoint: DefaultDeclineAndBlockEntryPoint,
    changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    homeTabNodes: HomeTabNodes,
    tgAccountsPresenter: LogoutPresenter,
    leaveRoomRenderer: InternalLeaveRoomRenderer,
    chatPreviewRenderer: ChatPreviewRenderer,
    // a DefaultMusicPlayerUi; its file is not in the build yet
    musicPlayerUi: Any,
    sessionCoroutineScope: CoroutineScope,
) : Node(buildContext, plugins = plugins) {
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
