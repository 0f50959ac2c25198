/*
 * Renders TgStartChatView from the presenter's state and maps the view's callbacks onto the
 * navigator found among the node's plugins. New group calls the navigator's onNewRoom, join by
 * address shows the JoinByAddress target in the navigator's overlay, a DM is opened through
 * openRoom, and back navigates up from this node.
 */
package io.element.android.features.startchat.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.startchat.impl.DefaultStartChatNavigator
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The root screen of the start-chat flow; it navigates through the [DefaultStartChatNavigator]
 * among its plugins.
 */
class StartChatNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: StartChatPresenter,
    private val analyticsService: AnalyticsService,
    private val inviteFriendsUseCase: DefaultInviteFriendsUseCase,
) : Node(buildContext, plugins = plugins) {
    /**
     * first() throws if no plugin is a DefaultStartChatNavigator, and it runs when the node is
     * constructed, so the node must be built with one in its plugins.
     */
    private val navigator = plugins.filterIsInstance<DefaultStartChatNavigator>().first()

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        TgStartChatView(
            state = state,
            onBackClick = ::navigateUp,
            onNewRoomClick = { navigator.onNewRoom.invoke() },
            onJoinByAddressClick = { navigator.overlay.show(io.element.android.features.startchat.impl.StartChatFlowNode.NavTarget.JoinByAddress) },
            onOpenDm = { roomId -> navigator.openRoom.invoke(RoomIdOrAlias.Id(roomId)) },
            modifier = modifier,
        )
    }
}
