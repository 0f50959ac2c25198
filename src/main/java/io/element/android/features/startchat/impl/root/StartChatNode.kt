package io.element.android.features.startchat.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.root.RootPresenter
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The root screen of the start-chat flow; its presenter is one of the presenters R8 merged into [RootPresenter].
 */
class StartChatNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RootPresenter,
    private val analyticsService: AnalyticsService,
    private val inviteFriendsUseCase: DefaultInviteFriendsUseCase,
) : Node(buildContext, plugins = plugins)
