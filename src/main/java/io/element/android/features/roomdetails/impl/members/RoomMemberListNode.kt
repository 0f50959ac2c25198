package io.element.android.features.roomdetails.impl.members

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.features.share.impl.SharePresenter
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room member list screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class RoomMemberListNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SharePresenter,
    private val analyticsService: AnalyticsService,
    private val roomMemberModerationRenderer: DefaultRoomMemberModerationRenderer,
) : Node(buildContext, plugins = plugins)
