package io.element.android.x

import android.os.Bundle
import androidx.activity.compose.setContent
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.integrationpoint.NodeComponentActivity
import io.element.android.compound.theme.ElementTheme

/**
 * The app's one screen host: it shows [MainNode] through Appyx. MainNode is given the application
 * as its context, since it finds the app graph there.
 */
class MainActivity : NodeComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ElementTheme {
                NodeHost(integrationPoint = appyxIntegrationPoint) {
                    MainNode(it, plugins = emptyList(), context = applicationContext)
                }
            }
        }
    }
}
