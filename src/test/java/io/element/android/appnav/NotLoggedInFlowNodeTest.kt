package io.element.android.appnav

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.screens.tg.TgAuthNode
import io.element.android.features.login.impl.screens.tg.TgAuthPresenter
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.featureflag.impl.FeatureCollection
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.matrixmedia.impl.ImageLoaderFactory
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.x.di.AppBindingContainer
import kotlinx.coroutines.MainScope
import org.robolectric.RuntimeEnvironment
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class NotLoggedInFlowNodeTest {
    // The factories in the forms of RootFlowNodeAssistedFactory case 3 and LogoutNodeAssistedFactory
    // cases 11 and 12; the auth presenter is the graph's to provide.
    private val notLoggedIn = NotLoggedInFlowNode.MetroFactory(
        providerOf(DefaultImageLoaderHolder(ImageLoaderFactory(RuntimeEnvironment.getApplication(), OkHttpClient()), sessionObserver())),
        providerOf(NoopAnalyticsColdStartWatcher()),
        providerOf(DefaultFeatureFlagService(emptySet(), BuildMeta(BuildType.RELEASE, false, "app", "app.id"), FeatureCollection())),
        providerOf(announcementService()),
    )
    private val login = LoginFlowNode.MetroFactory(providerOf(DefaultPreferencesEntryPoint()))
    private val presenter = TgAuthPresenter(DefaultAccountApi(AccountHttp(OkHttpClient(), "http://127.0.0.1:1/")), onSignedIn = { _, _ -> })
    private val factories = mapOf<KClass<out Node>, AssistedNodeFactory<*>>(
        NotLoggedInFlowNode::class to factory { buildContext, plugins ->
            NotLoggedInFlowNode(
                buildContext,
                plugins,
                DefaultLoginEntryPoint(),
                notLoggedIn.imageLoaderHolder() as DefaultImageLoaderHolder,
                notLoggedIn.analyticsColdStartWatcher() as NoopAnalyticsColdStartWatcher,
                notLoggedIn.featureFlagService() as DefaultFeatureFlagService,
                notLoggedIn.announcementService() as DefaultAnnouncementService,
            )
        },
        LoginFlowNode::class to factory { buildContext, plugins ->
            LoginFlowNode(buildContext, plugins, login.preferencesEntryPoint() as DefaultPreferencesEntryPoint)
        },
        TgAuthNode::class to factory { buildContext, plugins -> TgAuthNode(buildContext, plugins, presenter) },
    )

    @Test
    fun `the not-logged-in flow shows the login flow at the auth screen's welcome step`() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElementTheme(darkTheme = false) {
                NodeHost(integrationPoint = IntegrationPointStub(), factory = { HostNode(it, factories) })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(findRoot(activity.window.decorView)!!)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "Start messaging")))
    }

    @Test
    fun `a graph without the login flow's factory fails with the node's name`() {
        val host = HostNode(BuildContext.root(null), factories - LoginFlowNode::class)
        val error = runCatching { DefaultLoginEntryPoint().createNode(host, BuildContext.root(null)) }.exceptionOrNull()
        assertEquals("Cannot find NodeFactory for ${LoginFlowNode::class.java.name}.", error?.message)
    }

    private fun factory(create: (BuildContext, List<Plugin>) -> Node) = object : AssistedNodeFactory<Node> {
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node = create(buildContext, plugins)
    }

    /** Stands where MainNode and the root flow stand: owns the graph and shows the not-logged-in flow. */
    private class HostNode(
        buildContext: BuildContext,
        private val factories: Map<KClass<out Node>, AssistedNodeFactory<*>>,
    ) : ParentNode<HostNode.Target>(PermanentNavModel(setOf(Target), buildContext.savedStateMap), buildContext),
        DependencyInjectionGraphOwner {
        object Target

        override val graph: Any = object : NodeFactoriesBindings {
            override fun nodeFactories() = factories
        }

        override fun resolve(navTarget: Target, buildContext: BuildContext): Node =
            factories.getValue(NotLoggedInFlowNode::class).create(buildContext, emptyList())

        @Composable
        override fun View(modifier: Modifier) {
            Children(navModel = navModel)
        }
    }

    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(root: RootForTest): Set<String> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            .toSet()
    }

    private fun announcementService(): DefaultAnnouncementService {
        val store = AnnouncementStore(DefaultPreferencesDataStoreFactory(RuntimeEnvironment.getApplication()))
        return DefaultAnnouncementService(store, AnnouncementPresenter(store))
    }

    private fun sessionObserver(): DefaultSessionObserver {
        val dispatchers = AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory()
        val store = DatabaseSessionStore(SessionDatabase(RuntimeEnvironment.getApplication(), null), dispatchers)
        return DefaultSessionObserver(store, MainScope(), dispatchers)
    }
}
