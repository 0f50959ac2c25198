/*
 * Renders the presenter's state as a single column and sends every input back as an event. Name
 * edits and Create go to the state's event sink. Search and selection changes go to the user
 * list's own sink. The presenter is created once with the node, and present is called on each
 * composition of View. createRoomAction drives the outcome. Success notifies every Callback
 * plugin. Failure shows a dialog whose confirm and dismiss both send CancelCreateRoom.
 */
package io.element.android.features.createroom.impl.configureroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import dev.zacsweers.metro.Provider
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.startchat.impl.components.SearchUserBar
import io.element.android.features.startchat.impl.userlist.UserListEvent
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.services.analytics.api.AnalyticsService
import ru.mangokokos.larpgram.R

/**
 * The new group screen: its name, the members to invite (user search, several picked) and Create;
 * the created room goes to the [DefaultCreateRoomEntryPoint.Callback] plugins. Built by
 * RootFlowNodeAssistedFactory.Impl id 12.
 */
class ConfigureRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: ConfigureRoomPresenter.Factory.Impl,
    analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins) {
    /**
     * Created once per node instance, so presenter state lasts as long as the node, not a single
     * composition.
     */
    private val presenter = presenterFactory.create()

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        Surface(modifier = modifier.fillMaxSize()) {
            Column(modifier = Modifier.statusBarsPadding()) {
                // Back goes through the node's own navigateUp rather than through a presenter
                // event.
                TextButton(onClick = ::navigateUp, modifier = Modifier.padding(8.dp)) { Text(stringResource(R.string.action_back)) }
                Text(
                    stringResource(R.string.screen_start_chat_new_group_action),
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
                OutlinedTextField(
                    value = state.roomName,
                    onValueChange = { state.eventSink(ConfigureRoomEvent.RoomNameChanged(it)) },
                    label = { Text(stringResource(R.string.screen_create_room_room_name_label)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                )
                // Create is disabled while isCreateButtonEnabled is false. That flag is decided by
                // the presenter.
                Button(
                    onClick = { state.eventSink(ConfigureRoomEvent.CreateRoom) },
                    enabled = state.isCreateButtonEnabled,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                ) {
                    Text(stringResource(R.string.action_create))
                }
                // Read once into a local, so every SearchUserBar argument comes from the same user
                // list state.
                val userListState = state.userListState
                // Picking a user adds them to the selection and deselecting removes them.
                // weight(1f) lets the bar fill the column's remaining height below the fixed
                // controls.
                SearchUserBar(
                    query = userListState.searchQuery,
                    onQueryChange = { userListState.eventSink(UserListEvent.UpdateSearchQuery(it)) },
                    userSearchResults = userListState.searchResults,
                    isMultiSelectionEnabled = userListState.isMultiSelectionEnabled,
                    selectedUsers = userListState.selectedUsers,
                    onUserSelect = { userListState.eventSink(UserListEvent.AddToSelection(it)) },
                    onUserDeselect = { userListState.eventSink(UserListEvent.RemoveFromSelection(it)) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // Only Success and Failure render anything. On Success, the LaunchedEffect keyed on the
        // action calls onRoomCreated once per result rather than on every recomposition. Every
        // other state adds nothing.
        when (val action = state.createRoomAction) {
            is AsyncAction.Success -> LaunchedEffect(action) { plugins<DefaultCreateRoomEntryPoint.Callback>().forEach { it.onRoomCreated(action.data) } }
            is AsyncAction.Failure -> AlertDialog(
                onDismissRequest = { state.eventSink(ConfigureRoomEvent.CancelCreateRoom) },
                confirmButton = { TextButton(onClick = { state.eventSink(ConfigureRoomEvent.CancelCreateRoom) }) { Text(stringResource(R.string.action_ok)) } },
                text = { Text(stringResource(R.string.screen_create_room_error_creating_room)) },
            )
            else -> Unit
        }
    }

    /** The graph's holder for the node's two injected values. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
    )
}
