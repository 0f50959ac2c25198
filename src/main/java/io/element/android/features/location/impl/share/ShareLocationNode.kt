package io.element.android.features.location.impl.share

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.api.AnalyticsService

/** The share location screen. */
class ShareLocationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") presenterFactory: ShareLocationPresenter.Factory.Impl,
    @Suppress("UNUSED_PARAMETER") analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)
