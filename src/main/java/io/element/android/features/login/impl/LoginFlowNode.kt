package io.element.android.features.login.impl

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
import io.element.android.features.login.impl.screens.tg.TgAuthNode
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.architecture.createNode
import kotlinx.parcelize.Parcelize

/**
 * The login flow: a back stack whose first screen is the auth screen, [TgAuthNode].
 * The preferences entry point is taken as the graph gives it; no screen of this flow opens it yet.
 */
class LoginFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
) : ParentNode<LoginFlowNode.NavTarget>(
    navModel = backstack,
    buildContext = buildContext,
    plugins = plugins,
) {
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        @Suppress("UNUSED_PARAMETER") preferencesEntryPoint: DefaultPreferencesEntryPoint,
    ) : this(buildContext, plugins, BackStack(initialElement = NavTarget.Auth, savedStateMap = buildContext.savedStateMap))

    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Auth : NavTarget
    }

    /** Hands a login link's [code] to the auth screen, which signs in with it. */
    suspend fun signIn(code: QrLoginCode) = waitForChildAttached<TgAuthNode>().signIn(code)

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Auth -> createNode<TgAuthNode>(buildContext, listOf(authCallback))
    }

    // Closing the auth screen (possible while adding an account) leaves the login flow.
    private val authCallback = object : TgAuthNode.Callback {
        override fun onClose() = navigateUp()

        override fun onOpenDeveloperSettings() = Unit
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier, transitionHandler = rememberBackstackSlider())
    }

    /** The graph's holder for the node's one injected value. */
    class MetroFactory(
        @JvmField val preferencesEntryPoint: Provider<*>,
    )
}
