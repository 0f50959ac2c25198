package io.element.android.x

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.ActivityIntegrationPoint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import io.element.android.call.ui.ElementCallOverlay
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.ChatWallpaperCatalogKt
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcherKt

/**
 * The app's one screen host: it shows [MainNode] through Appyx. MainNode is given the application
 * as its context, since it finds the app graph there. (Appyx's own NodeComponentActivity clashes
 * with this activity library's permission callback, so the integration point is set up here.)
 * The launch intent and each new intent go to MainNode, which hands them to the root flow.
 */
class MainActivity : ComponentActivity() {
    private lateinit var integrationPoint: ActivityIntegrationPoint
    private lateinit var mainNode: MainNode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        integrationPoint = ActivityIntegrationPoint(this, savedInstanceState)
        setContent {
            ElementTheme {
              // The app's snackbar dispatcher, for the screens that show its messages (rememberSnackbarHostState);
              // an application without the app's graph keeps the local's own.
              val snackbarDispatcher = (application as? ElementXApplication)?.graph?.snackbarDispatcher() ?: SnackbarDispatcherKt.LocalSnackbarDispatcher.current
              // The chat appearance's wallpaper colour, for the chats.
              val chatAppearance = remember { (application as? ElementXApplication)?.graph?.chatAppearanceStore()?.chatAppearanceFlow() }
                  ?.collectAsState(initial = null)?.value
              CompositionLocalProvider(
                  SnackbarDispatcherKt.LocalSnackbarDispatcher provides snackbarDispatcher,
                  ChatWallpaperCatalogKt.LocalChatWallpaperCustomColor provides chatAppearance?.chatWallpaperCustomColorArgb,
              ) {
                NodeHost(integrationPoint = integrationPoint) {
                    MainNode(it, plugins = emptyList(), context = applicationContext).also { node ->
                        mainNode = node
                        // A recreated activity has handed its launch intent on already.
                        if (savedInstanceState == null) node.handleIntent(intent)
                    }
                }
                // The active call over the app, drawn beside the node host as RootFlowNode draws RootView.
                val callControllers = remember { (application as? ElementXApplication)?.graph?.elementCallControllers() }
                callControllers?.active?.collectAsState()?.value?.let { ElementCallOverlay(it, Modifier.fillMaxSize()) }
                androidx.compose.runtime.LaunchedEffect(callControllers) { callControllers?.followSessions() } // rings reach each session
              }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainNode.handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        integrationPoint.onSaveInstanceState(outState)
    }
}
