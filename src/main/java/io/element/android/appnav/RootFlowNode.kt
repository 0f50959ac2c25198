package io.element.android.appnav

import android.os.Parcelable
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.node.node
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.activeElement
import com.bumble.appyx.navmodel.backstack.operation.newRoot
import com.bumble.appyx.navmodel.backstack.operation.push
import com.bumble.appyx.navmodel.backstack.transitionhandler.rememberBackstackFader
import io.element.android.appnav.root.RootView
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationRequestObserver
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.parcelize.Parcelize

/**
 * The app's root node, built by RootFlowNodeAssistedFactory.Impl id 0: the root of the app's flows. It shows nothing until it knows whether a session is stored: with
 * one, it restores the session's client and shows the logged-in flow; without (or when the
 * session can't be restored), the not-logged-in flow, where the user signs in, and then the
 * logged-in flow of the new session. Intents the activity receives come here ([handleIntent]). The root's own
 * dialogs (crash, rageshake, app errors) are drawn over either flow by [RootView].
 */
class RootFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val sessionStore: DatabaseSessionStore,
    private val matrixSessionCache: MatrixSessionCache,
    private val presenter: RootPresenter,
    private val intentResolver: IntentResolver,
    private val backstack: BackStack<NavTarget>,
) : ParentNode<RootFlowNode.NavTarget>(
    navModel = backstack,
    buildContext = buildContext,
    plugins = plugins,
) {
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        sessionStore: DatabaseSessionStore,
        @Suppress("UNUSED_PARAMETER") accountProviderAccessControl: DefaultMxcTools,
        @Suppress("UNUSED_PARAMETER") navStateFlowFactory: RootNavStateFlowFactory,
        matrixSessionCache: MatrixSessionCache,
        presenter: RootPresenter,
        @Suppress("UNUSED_PARAMETER") bugReportEntryPoint: DefaultBugReportEntryPoint,
        // built by the node factory as a library object that nothing names; null for now
        @Suppress("UNUSED_PARAMETER") nioMover: Any?,
        // built by the node factory as a library object that nothing names; null for now
        @Suppress("UNUSED_PARAMETER") nioMover2: Any?,
        intentResolver: IntentResolver,
        @Suppress("UNUSED_PARAMETER") oAuthActionFlow: DefaultOAuthActionFlow,
        @Suppress("UNUSED_PARAMETER") featureFlagService: DefaultFeatureFlagService,
        @Suppress("UNUSED_PARAMETER") announcementService: DefaultAnnouncementService,
        @Suppress("UNUSED_PARAMETER") analyticsService: AnalyticsService,
        @Suppress("UNUSED_PARAMETER") analyticsColdStartWatcher: NoopAnalyticsColdStartWatcher,
        @Suppress("UNUSED_PARAMETER") incomingVerificationRequestObserver: IncomingVerificationRequestObserver,
        // built by the node factory as a library object that nothing names; null for now
        @Suppress("UNUSED_PARAMETER") pathCompanion: Any?,
        @Suppress("UNUSED_PARAMETER") appCoroutineScope: CoroutineScope,
    ) : this(
        buildContext,
        plugins,
        sessionStore,
        matrixSessionCache,
        presenter,
        intentResolver,
        BackStack(initialElement = NavTarget.SplashScreen, savedStateMap = buildContext.savedStateMap),
    )

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object SplashScreen : NavTarget

        @Parcelize
        data object NotLoggedInFlow : NavTarget

        @Parcelize
        data class LoggedInFlow(val sessionId: SessionId) : NavTarget
    }

    override fun onBuilt() {
        super.onBuilt()
        lifecycleScope.launch {
            // A stored session is restored first; from then on the root follows the session cache,
            // which also hears of each new sign-in.
            sessionStore.getLatestSession()?.let { matrixSessionCache.getOrRestore(UserId(it.userId)) }
            // A signed-out session leaves the cache; with no other live session, the latest stored
            // one (another account) is restored, else the root shows the sign-in.
            launch {
                sessionStore.sessionRemoved.collect { userId ->
                    matrixSessionCache.remove(UserId(userId))
                    if (matrixSessionCache.latestClient.value == null) {
                        sessionStore.getLatestSession()?.let { matrixSessionCache.getOrRestore(UserId(it.userId)) }
                    }
                }
            }
            matrixSessionCache.latestClient.collect { client ->
                backstack.newRoot(if (client != null) NavTarget.LoggedInFlow(client.sessionId) else NavTarget.NotLoggedInFlow)
            }
        }
    }

    /**
     * Resolves an intent the activity received. A login link goes to the login flow, which signs in
     * with it, once the root shows that flow; one that comes while someone is signed in is dropped.
     */
    suspend fun handleIntent(intent: Intent) {
        // content shared into the app opens the room picker of the session shown
        if (intentResolver.isIncomingShare(intent)) {
            if (backstack.elements.map { it.activeElement }.first { it != NavTarget.SplashScreen } is NavTarget.LoggedInFlow) {
                waitForChildAttached<LoggedInAppScopeFlowNode>().attachIncomingShare(intent)
            }
            return
        }
        val loginCode = intentResolver.resolve(intent) ?: return
        // The splash screen shows until the root knows whether a session is stored.
        if (backstack.elements.map { it.activeElement }.first { it != NavTarget.SplashScreen } == NavTarget.NotLoggedInFlow) {
            waitForChildAttached<NotLoggedInFlowNode>().signIn(loginCode)
        }
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.SplashScreen -> node(buildContext) {}
        NavTarget.NotLoggedInFlow -> createNode<NotLoggedInFlowNode>(buildContext)
        is NavTarget.LoggedInFlow -> matrixSessionCache.getOrNull(navTarget.sessionId)?.let { client ->
            createNode<LoggedInAppScopeFlowNode>(
                buildContext,
                listOf(LoggedInAppScopeFlowNode.Inputs(client), accountSwitcherCallback),
            )
        } ?: node(buildContext) {}
    }

    // The home's account switcher: a chosen account's session is shown (restored first if needed);
    // adding an account opens the sign-in over the current flow, and its session, the latest, then
    // replaces it.
    private val accountSwitcherCallback = object : HomeFlowNode.Callback {
        override fun onAccountSelected(sessionId: SessionId) {
            lifecycleScope.launch {
                matrixSessionCache.getOrRestore(sessionId).onSuccess { backstack.newRoot(NavTarget.LoggedInFlow(sessionId)) }
            }
        }

        override fun onOpenAccount() = backstack.push(NavTarget.NotLoggedInFlow)
    }

    @Composable
    override fun View(modifier: Modifier) {
        // The bug report screen is not in the build yet, so its entry point opens nothing. The flow is
        // drawn beside RootView rather than as its content: Appyx's inline Children, composed inside
        // RootView's content lambda, was laid out at zero size.
        val state = presenter.present()
        Box(modifier = modifier) {
            Children(navModel = backstack, modifier = Modifier.fillMaxSize(), transitionHandler = rememberBackstackFader())
            RootView(state = state, onOpenBugReport = {}) {}
        }
    }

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
