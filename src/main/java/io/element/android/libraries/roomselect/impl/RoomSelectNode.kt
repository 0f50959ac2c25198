/*
 * The Appyx node for the room picker. It takes its Inputs and the entry point's callback out of
 * its plugin list, then builds the presenter with that callback wrapped in a navigator. On submit
 * it reports the forward options first and the selected rooms second; dismissing calls onCancel.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.api.forward.ForwardOptions
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint

/** Shows the room picker ([RoomSelectView]) over [presenter]; the choice goes to the presenter's navigator's callback. */
class RoomSelectNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: RoomSelectPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    /**
     * Each first() throws NoSuchElementException when the plugins lack that type;
     * DefaultRoomSelectEntryPoint passes both.
     */
    private val presenter = presenterFactory.create(
        plugins.filterIsInstance<Inputs>().first().params,
        RoomSelectNavigator(plugins.filterIsInstance<RoomSelectEntryPoint.Callback>().first()),
    )
    /** What the picker is opened for. */
    data class Inputs(val params: RoomSelectEntryPoint.Params) : Plugin

    /**
     * Read through the presenter's navigator, so it is the same callback that was found in the
     * plugins.
     */
    private val callback: RoomSelectEntryPoint.Callback get() = presenter.navigator.callback

    @Composable
    override fun View(modifier: Modifier) {
        // In onSubmit, selectedRooms.first() would throw on an empty list; the view keeps send
        // disabled until a room is selected.
        val state = presenter.present()
        RoomSelectView(
            state = state,
            onSubmit = {
                callback.onForwardOptionsChanged(ForwardOptions(hideAuthor = state.hideForwardAuthor))
                callback.onRoomSelected(state.selectedRooms.first(), state.selectedRooms)
            },
            onDismiss = callback::onCancel,
            modifier = modifier,
        )
    }
}
