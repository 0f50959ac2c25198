package io.element.android.features.roomdetails.impl.members.details

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room member details screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class RoomMemberDetailsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val analyticsService: AnalyticsService,
    private val permalinkBuilder: DefaultPermalinkBuilder,
    private val presenterFactory: RoomMemberDetailsPresenter.Factory,
    private val userPresenceFetcher: UserPresenceFetcher,
    private val musicPlayerUi: Any, // DefaultMusicPlayerUi: not in the build yet
) : Node(buildContext, plugins = plugins)
