package io.element.android.features.roomdetails.impl.notificationsettings

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room notification settings screen. Its screen is not in the tree yet, so the node shows nothing.
 */
class RoomNotificationSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: RoomNotificationSettingsPresenter.Factory,
    private val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)
