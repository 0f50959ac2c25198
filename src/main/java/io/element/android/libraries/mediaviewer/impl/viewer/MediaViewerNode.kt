/*
 * An Appyx node that shows the media viewer for a room. It takes its params and callback from its
 * plugins and builds one presenter for its view. It renders the viewer, and when the presenter's
 * state holds share-to-chats data, it overlays a share sheet whose send goes through the copy
 * sender. Both plugin lookups run at construction, so the plugin list must hold an Inputs and a
 * Callback.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrix.ui.share.TgShareSheet
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint

/**
 * The media viewer over [room]'s media, opened with the [MediaViewerEntryPoint.Params] and
 * [MediaViewerEntryPoint.Callback] among its plugins; [mediaCopySender] sends copies of a page.
 */
class MediaViewerNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val room: JoinedRustRoom,
    val mediaCopySender: MediaCopySender?,
    private val copyProtection: RoomCopyProtection?,
    private val savedMessages: DefaultSavedMessages? = null,
) : Node(buildContext, plugins = plugins) {
    /** The entry point's params, as a plugin. */
    class Inputs(val params: MediaViewerEntryPoint.Params.RoomMedia) : Plugin

    /**
     * first() throws when no Inputs plugin is present, so building the node without one fails at
     * construction.
     */
    private val inputs = plugins.filterIsInstance<Inputs>().first()
    val callback: MediaViewerEntryPoint.Callback = plugins.filterIsInstance<MediaViewerEntryPoint.Callback>().first()

    @Composable
    override fun View(modifier: Modifier) {
        val context = LocalContext.current
        // remember keeps one presenter, and with it the page state, across recompositions of the
        // view.
        val presenter = remember { MediaViewerPresenter(inputs.params, room, copyProtection, context, callback) }
        val state = presenter.present()
        // Closing the viewer is forwarded to the callback's onDone.
        TgMediaViewerView(state, callback::onDone, modifier)
        // The share sheet's send is the copy sender's (FlowZipCombine.combineMediaCopy): the rooms it missed stay selected.
        val copyData = state.shareToChatsData
        // The sheet appears only when all three are present. Without a copy sender or saved
        // messages, ShareToChats sets state but shows nothing.
        if (copyData != null && mediaCopySender != null && savedMessages != null) {
            // Dismissing sends DismissShareToChats, which clears shareToChatsData and removes the
            // sheet. Send passes the source room id, the page's data, the chosen room ids and the
            // text.
            TgShareSheet(
                matrixClient = mediaCopySender.client,
                savedMessages = savedMessages,
                onDismiss = { state.eventSink(MediaViewerEvent.DismissShareToChats) },
                onSend = { roomIds, text -> mediaCopySender.send(room.baseRoom.roomId, copyData, roomIds, text) },
                onError = {},
                confirmLabel = null,
                onConfirm = null,
            )
        }
    }
}
