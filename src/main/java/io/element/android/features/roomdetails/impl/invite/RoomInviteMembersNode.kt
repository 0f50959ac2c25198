/*
 * Hosts the invite flow as an Appyx node. The factory builds one presenter over the room, each
 * composition reads its state, and the shared renderer draws the search inside the screen frame.
 * When the state reports isSent, the node closes.
 */
package io.element.android.features.roomdetails.impl.invite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The screen that invites people to a room; it closes once the invites are sent.
 */
class RoomInviteMembersNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val analyticsService: AnalyticsService,
    private val invitePeopleRenderer: DefaultInvitePeopleRenderer,
    private val room: JoinedRustRoom,
    private val invitePeoplePresenterFactory: DefaultInvitePeoplePresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    /**
     * Built when the node is constructed, not during composition, so recompositions keep the same
     * presenter.
     */
    private val presenter = invitePeoplePresenterFactory.create(room)

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        // Keyed on isSent, so the effect restarts only when the flag changes. The check keeps the
        // first run, with isSent false, from leaving.
        LaunchedEffect(state.isSent) { if (state.isSent) navigateUp() }
        // Back and the exit after sending both use navigateUp.
        RoomInviteMembersView(state, onBackClick = ::navigateUp, modifier = modifier) {
            // The renderer reads the same state as the frame, so the search and the Invite button
            // share one selection.
            invitePeopleRenderer.Render(state)
        }
    }
}
