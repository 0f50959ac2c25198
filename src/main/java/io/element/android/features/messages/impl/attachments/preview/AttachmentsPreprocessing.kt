/*
 * Runs media preprocessing on the edited attachments from inside a coroutine. It passes the
 * attachments, their quality configs, the thumbnail flag and the send state to
 * preProcessAttachments, which reports its progress through that send state.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.attachments.tgattach.MediaQualityConfig

import kotlinx.collections.immutable.ImmutableList

internal suspend fun HomePresenter.preprocessAttachmentsCoroutine(
    editedAttachments: State<ImmutableList<Attachment>>,
    configs: List<MediaQualityConfig>,
    regenerateThumbnails: Boolean,
    sendActionState: MutableState<SendActionState>,
) {
    // The list is read once at the start, so attachments edited while this pass runs are not
    // picked up by it.
    val attachments = editedAttachments.value
    preProcessAttachments(
        attachments = attachments,
        configs = configs,
        regenerateThumbnails = regenerateThumbnails,
        sendActionState = sendActionState,
    )
}
