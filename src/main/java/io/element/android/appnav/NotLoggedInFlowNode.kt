package io.element.android.appnav

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.transitionhandler.rememberBackstackSlider
import dev.zacsweers.metro.Provider
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.login.api.LoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher
import kotlinx.parcelize.Parcelize

/**
 * What the root shows while no session exists: a back stack that starts with the login flow from
 * [loginEntryPoint]. The other four values are taken as the graph gives them; nothing here calls
 * them.
 */
class NotLoggedInFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val loginEntryPoint: LoginEntryPoint,
    private val backstack: BackStack<NavTarget>,
) : ParentNode<NotLoggedInFlowNode.NavTarget>(
    navModel = backstack,
    buildContext = buildContext,
    plugins = plugins,
) {
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        loginEntryPoint: LoginEntryPoint,
        @Suppress("UNUSED_PARAMETER") imageLoaderHolder: DefaultImageLoaderHolder,
        @Suppress("UNUSED_PARAMETER") analyticsColdStartWatcher: NoopAnalyticsColdStartWatcher,
        @Suppress("UNUSED_PARAMETER") featureFlagService: DefaultFeatureFlagService,
        @Suppress("UNUSED_PARAMETER") announcementService: DefaultAnnouncementService,
    ) : this(
        buildContext,
        plugins,
        loginEntryPoint,
        BackStack(initialElement = NavTarget.LoginFlow, savedStateMap = buildContext.savedStateMap),
    )

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object LoginFlow : NavTarget
    }

    /** Hands a login link's [code] to the login flow, which signs in with it. */
    suspend fun signIn(code: QrLoginCode) = waitForChildAttached<LoginFlowNode>().signIn(code)

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.LoginFlow -> loginEntryPoint.createNode(this, buildContext)
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier, transitionHandler = rememberBackstackSlider())
    }

    /** The graph's holder for the node's four injected values (the login entry point is made per node). */
    class MetroFactory(
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val analyticsColdStartWatcher: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val announcementService: Provider<*>,
    )
}
