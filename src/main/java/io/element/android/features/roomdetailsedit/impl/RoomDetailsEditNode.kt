/*
 * Appyx node for the edit screen. Each composition calls the presenter's present and hands the
 * state to RoomDetailsEditView, with navigateUp as the back action; the view also calls navigateUp
 * after a successful save.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room details edit screen ([RoomDetailsEditView]); built by LabsNodeAssistedFactory.Impl's default branch.
 */
class RoomDetailsEditNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RoomDetailsEditPresenter,
    private val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        RoomDetailsEditView(presenter.present(), ::navigateUp, modifier)
    }
}
