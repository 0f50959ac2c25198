package io.element.android.features.roomdetails.impl.invite

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The screen that invites people to a room. Its screen is not in the tree yet, so the node shows nothing.
 */
class RoomInviteMembersNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val analyticsService: AnalyticsService,
    private val invitePeopleRenderer: DefaultInvitePeopleRenderer,
    private val room: JoinedRustRoom,
    private val invitePeoplePresenterFactory: DefaultInvitePeoplePresenter.Factory,
) : Node(buildContext, plugins = plugins)
