package io.element.android.features.userprofile.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.services.analytics.api.AnalyticsService

/**
 * A user's profile screen. [musicPlayerUi] is the DefaultMusicPlayerUi (its profile music row); that
 * file is not in the build yet, so it is typed Any here.
 */
class UserProfileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val analyticsService: AnalyticsService,
    private val permalinkBuilder: DefaultPermalinkBuilder,
    private val presenterFactory: UserProfilePresenter.Factory.Impl,
    private val userPresenceFetcher: UserPresenceFetcher,
    private val musicPlayerUi: Any,
) : Node(buildContext, plugins = plugins)
