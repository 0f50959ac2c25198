package io.element.android.features.messages.impl.attachments.preview

import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import io.element.android.libraries.architecture.Presenter

/**
 * Presenter whose send step is passed in through the assisted factory instead of being supplied by
 * the graph.
 */
class AttachmentsPreviewPresenter @AssistedInject constructor(
    @Assisted private val sendActionPresenter: Presenter<SendActionState>,
) : Presenter<AttachmentsPreviewState> {

    @AssistedFactory
    interface Factory {
        fun create(sendActionPresenter: Presenter<SendActionState>): AttachmentsPreviewPresenter
    }
}
