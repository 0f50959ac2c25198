/*
 * Robolectric tests that drive the real root flow inside a host node and check which child flow it
 * settles on. RootFlowNodeCases builds the root's dependencies by hand: a session database and
 * store, a Rust authentication service, and presenters that report nothing. It merges its own node
 * factories over the app graph's. show() puts a HostNode in a new activity and polls the main
 * looper until the root leaves its splash. Each subclass holds one case; the restore case logs in
 * through the shared authentication service before calling show(), so the root's session store
 * already holds a session.
 */
package io.element.android.appnav

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.IntegrationPointStub
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.providerOf
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.announcement.impl.AnnouncementPresenter
import io.element.android.features.announcement.impl.AnnouncementStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.tests.Screen
import io.element.android.x.ElementXApplication
import com.bumble.appyx.core.children.ChildEntry
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.share.api.ShareIntentHandler
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationRequestObserver
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.RustClientBuilderProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.api.AppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import stubs.homeserver.Homeserver
import java.io.File
import java.time.Duration
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.login.impl.LoginIntentResolver
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.screens.tg.TgAuthNode
import io.element.android.features.login.impl.screens.tg.TgAuthPresenter
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.x.di.AppBindingContainer
import kotlinx.coroutines.MainScope
import org.robolectric.RuntimeEnvironment
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.reflect.KClass

/**
 * The root flow's routing. Each case is a class of its own (a JVM each): a Compose dispatch left queued
 * by one case when Robolectric clears the main looper would keep the next case's root on its splash.
 */
class RootFlowNodeTest : RootFlowNodeCases() {
    @Test
    fun `with no stored session the root shows the not-logged-in flow`() {
        // Nothing logs in before show(), so the store the root reads has no session to restore.
        val host = show()
        // single() also asserts the root shows exactly one child; an uninitialised entry maps to
        // null, which fails the is-check.
        assertTrue(host.root.children.value.values.single().let { (it as? ChildEntry.Initialized)?.node } is NotLoggedInFlowNode)
    }
}

class RootFlowNodeRestoreTest : RootFlowNodeCases() {
    @Test
    fun `with a stored session the root restores it and shows the logged-in flow with the home's empty state`() {
        // Yields a user id, device id and access token for user alice on device Phone.
        val issued = Homeserver.issue("alice", "Phone")
        // The login is saved through sessionStore before show(), so the root finds a session;
        // getOrThrow fails the test if login fails.
        runBlocking { authenticationService.login(issued.userId, issued.deviceId, issued.accessToken, LoginType.DIRECT).getOrThrow() }
        val host = show()
        // The logged-in app-scope flow is shown only when the root found the stored session.
        assertTrue(host.root.children.value.values.single().let { (it as? ChildEntry.Initialized)?.node } is LoggedInAppScopeFlowNode)
        // The app-scope node builds the session graph over the restored client, which builds the
        // logged-in flow and its home flow: a new account has no chats yet.
        val screen = Screen(host.activity)
        screen.idle()
        // The message argument prints every text on screen when the empty-state text is missing.
        assertTrue(screen.texts().toString(), "No chats yet" in screen.texts())
        screen.close()
    }
}

/**
 * RunWith is inherited, so both subclasses run under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
abstract class RootFlowNodeCases {
    // The factories in the forms of RootFlowNodeAssistedFactory case 3 and LogoutNodeAssistedFactory
    // cases 11 and 12; the auth presenter is the graph's to provide.
    // The app's own graph builds the not-logged-in and logged-in flows (RootFlowNodeAssistedFactory cases 3 and 1).
    private val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).graph
    /**
     * Only this factory's preferencesEntryPoint provider is read, by the LoginFlowNode entry
     * below.
     */
    private val login = LoginFlowNode.MetroFactory(providerOf(DefaultPreferencesEntryPoint()))
    private val presenter = TgAuthPresenter(DefaultAccountApi(AccountHttp(OkHttpClient(), "http://127.0.0.1:1/")), onSignedIn = { _, _ -> })
    /**
     * Invoking the factory object yields dispatchers over IO, Default and Main, which the store,
     * the client factory and the sync orchestrator share.
     */
    private val dispatchers = AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory()
    private val database = SessionDatabase(RuntimeEnvironment.getApplication(), null)
    /**
     * The store shared by the authentication service, the client factory and the root, so a login
     * made in a case is the session the root later reads.
     */
    private val sessionStore = DatabaseSessionStore(database, dispatchers)
    /**
     * Session files go under filesDir/sessions, the same path ProvidesBaseDirectoryMetroFactory
     * gives, with caches in cacheDir; clients come from the factory clientMetroFactory builds.
     */
    protected val authenticationService = RustMatrixAuthenticationService(
        SessionPathsFactory(File(RuntimeEnvironment.getApplication().filesDir, "sessions"), RuntimeEnvironment.getApplication().cacheDir),
        dispatchers,
        sessionStore,
        RustMatrixClientFactory(MainScope(), dispatchers, RustClientBuilderProvider(), RustMatrixClient.Factory.Impl(clientMetroFactory())),
    )

    // The root flow in the form of RootFlowNodeAssistedFactory case 0, over a real session store and
    // session cache; the root presenter's detection presenters show nothing.
    private val rootPresenter = RootPresenter(
        object : Presenter<CrashDetectionState> {
            // Reports no crash, so the root has no crash to show.
            @Composable override fun present() = CrashDetectionState(appName = "Larpgram", crashDetected = false, eventSink = {})
        },
        object : Presenter<RageshakeDetectionState> {
            // showDialog is false, so no rageshake dialog is requested.
            @Composable override fun present() = RageshakeDetectionState(showDialog = false, eventSink = {})
        },
        DefaultAppErrorStateService(AndroidStringProvider(RuntimeEnvironment.getApplication().resources)),
    )
    /**
     * In a map sum the right side wins, so these three entries replace the graph's factories for
     * the same node classes.
     */
    private val factories = graph.nodeFactories() + mapOf<KClass<out Node>, AssistedNodeFactory<*>>(
        RootFlowNode::class to factory { buildContext, plugins ->
            RootFlowNode(
                buildContext, plugins, sessionStore, DefaultMxcTools(), RootNavStateFlowFactory(),
                MatrixSessionCache(authenticationService, SyncOrchestrator.Factory.Impl(syncOrchestratorMetroFactory())),
                rootPresenter, DefaultBugReportEntryPoint(), null, null,
                IntentResolver(Any(), LoginIntentResolver(), DefaultMxcTools(), DefaultPermalinkParser(), object : ShareIntentHandler {}),
                DefaultOAuthActionFlow(), graph.defaultFeatureFlagServiceProvider(),
                announcementService(), NoopAnalyticsService(),
                NoopAnalyticsColdStartWatcher(), IncomingVerificationRequestObserver(), null, MainScope(),
            )
        },
        LoginFlowNode::class to factory { buildContext, plugins ->
            LoginFlowNode(buildContext, plugins, login.preferencesEntryPoint() as DefaultPreferencesEntryPoint)
        },
        TgAuthNode::class to factory { buildContext, plugins -> TgAuthNode(buildContext, plugins, presenter) },
    )

    /**
     * The activity is returned for reading the screen, and the root for checking its children.
     */
    protected class Shown(val activity: ComponentActivity, val root: RootFlowNode)

    /**
     * Each call builds a new activity and a new host, so cases share no nodes.
     */
    protected fun show(): Shown {
        // setup() takes the activity through create, start and resume, so setContent composes.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Assigned inside NodeHost's factory during composition; reading it before the first frame
        // throws UninitializedPropertyAccessException.
        lateinit var host: HostNode
        activity.setContent {
            ElementTheme(darkTheme = false) {
                // The test activity uses IntegrationPointStub instead of the
                // ActivityIntegrationPoint MainActivity makes; the factory records the host it
                // builds.
                NodeHost(integrationPoint = IntegrationPointStub(), factory = { HostNode(it, factories).also { node -> host = node } })
            }
        }
        // The root decides on a background dispatcher; wait for it (up to ten seconds on a busy machine),
        // letting looper time pass too, so that the frames which build the root's children come.
        repeat(500) {
            // Advances the looper clock by 20 ms and runs what falls due, so Compose frames and
            // main-thread posts happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Expects the host to have resolved its root by the first round; otherwise the null
            // cast throws and fails the case.
            val root = host.children.value.values.single().let { (it as? ChildEntry.Initialized)?.node } as RootFlowNode
            // Null while the root has no single initialised child, so the loop keeps waiting.
            val child = root.children.value.values.singleOrNull()?.let { (it as? ChildEntry.Initialized)?.node }
            // Only the two flows the cases check end the wait; any other child keeps polling.
            if (child is NotLoggedInFlowNode || child is LoggedInAppScopeFlowNode) return Shown(activity, root)
            // Real time for the background dispatcher, which the looper clock does not drive; 500
            // rounds of 20 ms add up to 10 s of sleep.
            Thread.sleep(20)
        }
        // Reached only after all 500 rounds pass without either flow.
        error("The root flow did not leave its splash screen.")
    }

    /**
     * Wraps a lambda as an AssistedNodeFactory; each call makes a new factory object.
     */
    private fun factory(create: (BuildContext, List<Plugin>) -> Node) = object : AssistedNodeFactory<Node> {
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node = create(buildContext, plugins)
    }

    /** Stands where MainNode stands: owns the graph and shows the root flow. */
    private class HostNode(
        buildContext: BuildContext,
        private val factories: Map<KClass<out Node>, AssistedNodeFactory<*>>,
    ) : ParentNode<HostNode.Target>(PermanentNavModel(setOf(Target), buildContext.savedStateMap), buildContext),
        DependencyInjectionGraphOwner {
        /**
         * The host's only navigation target; a PermanentNavModel holds it, so the host keeps
         * exactly one child.
         */
        object Target

        /**
         * The graph this owner exposes is only the merged factory map.
         */
        override val graph: Any = object : NodeFactoriesBindings {
            override fun nodeFactories() = factories
        }

        /**
         * Every target resolves to a new RootFlowNode with no plugins; getValue throws if the map
         * lacked that entry.
         */
        override fun resolve(navTarget: Target, buildContext: BuildContext): Node =
            factories.getValue(RootFlowNode::class).create(buildContext, emptyList())

        @Composable
        override fun View(modifier: Modifier) {
            Children(navModel = navModel)
        }
    }

    // The client reads only the session store, the dispatchers and the account server's HTTP setup of the graph's ten providers.
    private fun clientMetroFactory(): RustMatrixClient.MetroFactory {
        // One Unit provider fills all seven slots the client does not read.
        val unused = providerOf(Unit)
        val accountHttp = providerOf(AccountHttp(OkHttpClient()))
        // Positions matter: session store first, dispatchers third, account HTTP tenth.
        return RustMatrixClient.MetroFactory(providerOf(sessionStore), unused, providerOf(dispatchers), unused, unused, unused, unused, unused, unused, accountHttp)
    }

    /**
     * Each lambda is a provider; the app is always in the foreground and the network always
     * connected, so neither condition changes during a case.
     */
    private fun syncOrchestratorMetroFactory() = SyncOrchestrator.MetroFactory(
        { object : AppForegroundStateService { override val isInForeground = MutableStateFlow(true) } },
        { object : NetworkMonitor { override val connectivity = MutableStateFlow(NetworkStatus.Connected) } },
        { dispatchers },
        { NoopAnalyticsService() },
    )

    /**
     * The service and its presenter share one store, so both see the same announcement state.
     */
    private fun announcementService(): DefaultAnnouncementService {
        val store = AnnouncementStore(DefaultPreferencesDataStoreFactory(RuntimeEnvironment.getApplication()))
        return DefaultAnnouncementService(store, AnnouncementPresenter(store))
    }
}
