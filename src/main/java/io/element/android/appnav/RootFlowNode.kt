package io.element.android.appnav

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationRequestObserver
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The app's root node, built by RootFlowNodeAssistedFactory.Impl id 0. Its behaviour is not written yet.
 */
class RootFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    sessionStore: DatabaseSessionStore,
    accountProviderAccessControl: DefaultMxcTools,
    navStateFlowFactory: RootNavStateFlowFactory,
    matrixSessionCache: MatrixSessionCache,
    presenter: RootPresenter,
    bugReportEntryPoint: DefaultBugReportEntryPoint,
    // built by the node factory as a library object that nothing names; null for now
    nioMover: Any?,
    // built by the node factory as a library object that nothing names; null for now
    nioMover2: Any?,
    intentResolver: IntentResolver,
    oAuthActionFlow: DefaultOAuthActionFlow,
    featureFlagService: DefaultFeatureFlagService,
    announcementService: DefaultAnnouncementService,
    analyticsService: AnalyticsService,
    analyticsColdStartWatcher: NoopAnalyticsColdStartWatcher,
    incomingVerificationRequestObserver: IncomingVerificationRequestObserver,
    // built by the node factory as a library object that nothing names; null for now
    pathCompanion: Any?,
    appCoroutineScope: CoroutineScope,
) : Node(buildContext, plugins = plugins) {
    /** The graph's holder for the root node's thirteen injected values (the bug report entry point and three library objects are made per node). */
    class MetroFactory(
        @JvmField val sessionStore: Provider<*>,
        @JvmField val accountProviderAccessControl: Provider<*>,
        @JvmField val navStateFlowFactory: Provider<*>,
        @JvmField val matrixSessionCache: Provider<*>,
        @JvmField val presenter: Provider<*>,
        @JvmField val intentResolver: Provider<*>,
        @JvmField val oAuthActionFlow: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val announcementService: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val analyticsColdStartWatcher: Provider<*>,
        @JvmField val incomingVerificationRequestObserver: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
    )
}
