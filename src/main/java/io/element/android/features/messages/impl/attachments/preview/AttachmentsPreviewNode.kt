package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.mediaviewer.api.local.LocalMediaRenderer
import kotlinx.collections.immutable.ImmutableList

/**
 * The attachments preview screen, built by LogoutNodeAssistedFactory.Impl id 15:
 * the [Inputs]' media drawn by [mediaRenderer] with the caption composer; sent or cancelled, it
 * leaves. Nothing is being sent when it opens.
 */
class AttachmentsPreviewNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: AttachmentsPreviewPresenter.Factory.Impl,
    private val mediaRenderer: LocalMediaRenderer,
    sessionId: String,
    enterpriseService: DefaultEnterpriseService?,
) : Node(buildContext, plugins = plugins) {
    /** The media to preview and the event they answer (null: none). */
    data class Inputs(val attachments: ImmutableList<Attachment>, val inReplyToEventId: EventId?) : NodeInputs

    private val inputs = plugins.filterIsInstance<Inputs>().first()

    private val presenter = presenterFactory.create(
        object : Presenter<SendActionState> {
            @Composable
            override fun present(): SendActionState = SendActionState.Idle
        },
        inputs.attachments,
        inputs.inReplyToEventId,
        ::navigateUp,
    )

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        AttachmentsPreviewView(state, mediaRenderer, modifier)
    }

    /** The graph's holder of the node's injected values, in the order the node factory reads them. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val mediaRenderer: Provider<*>,
        @JvmField val sessionId: Provider<*>,
        @JvmField val enterpriseService: Provider<*>,
    )
}
