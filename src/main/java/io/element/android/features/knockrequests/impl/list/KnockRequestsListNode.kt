package io.element.android.features.knockrequests.impl.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.matrix.api.room.RoomMember
import kotlinx.coroutines.launch

/**
 * List of knock requests; built by RootFlowNodeAssistedFactory.Impl id 23, whose [presenter] (R8-merged
 * into LeaveSpacePresenter) has no body in the tree; the room graph builds it over the room's
 * [knockRequestsService], and each request is accepted or declined there.
 */
class KnockRequestsListNode @JvmOverloads constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenter: LeaveSpacePresenter,
    private val knockRequestsService: KnockRequestsService? = null,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        val service = knockRequestsService ?: return
        var requests by remember { mutableStateOf(emptyList<RoomMember>()) }
        var version by remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(version) { service.knockRequests().onSuccess { requests = it } }
        KnockRequestsListView(
            requests = requests,
            onAccept = { scope.launch { service.acceptKnockRequest(it.userId); version++ } },
            onDecline = { scope.launch { service.declineKnockRequest(it.userId); version++ } },
            onBackClick = ::navigateUp,
            modifier = modifier,
        )
    }

    /** The graph's holder for the node's presenter. */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
    )
}
