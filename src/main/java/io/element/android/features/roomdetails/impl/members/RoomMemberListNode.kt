package io.element.android.features.roomdetails.impl.members

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room member list screen ([RoomMemberListView], the node its navigator): a member opens their profile through
 * the [Callback]. Its presenter is the member list's own ([RoomMemberListPresenter] says why it is not the
 * SharePresenter LabsNodeAssistedFactory id 26 named).
 */
class RoomMemberListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RoomMemberListPresenter,
    private val analyticsService: AnalyticsService,
    private val roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun openRoomMemberDetails(roomMemberId: UserId)
    }

    private val callback = plugins.filterIsInstance<Callback>().first()

    fun openRoomMemberDetails(roomMemberId: UserId) {
        callback.openRoomMemberDetails(roomMemberId)
    }

    fun exitRoomMemberList() {
        navigateUp()
    }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        RoomMemberListView(state, this, modifier)
    }
}
