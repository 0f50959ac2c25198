/*
 * Decides whether media should be preprocessed now and, if so, starts a fresh preprocessing job.
 * It skips the run while any optimization selector is shown, the image editor is open, or edits
 * are being applied. Otherwise it builds one quality config per attachment, cancels the previous
 * job and starts preprocessAttachmentsCoroutine on the IO dispatcher.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorState
import io.element.android.features.messages.impl.attachments.tgattach.mediaQualityConfig
import io.element.android.features.messages.impl.attachments.video.MediaOptimizationSelectorState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
private fun HomePresenter.preprocessMediaIfNeeded(
    coroutineScope: CoroutineScope,
    mediaOptimizationSelectorStates: MutableState<ImmutableList<MediaOptimizationSelectorState>>,
    imageEditorState: MutableState<AttachmentImageEditorState?>,
    isApplyingImageEdits: MutableState<Boolean>,
    editedAttachments: State<ImmutableList<Attachment>>,
    highQuality: MutableState<Boolean>,
    preprocessMediaJob: MutableState<Job?>,
    sendActionState: MutableState<SendActionState>,
) {
    // Wait while a media optimization selector is still displayed
    if (mediaOptimizationSelectorStates.value.any { it.displayMediaSelectorViews == true }) {
        return
    }

    // An open editor or edits still being applied would change the files, so preprocessing would
    // only produce stale results.
    if (imageEditorState.value != null || isApplyingImageEdits.value) {
        return
    }

    // Configs line up with the attachments by index. A media attachment marked sendAsFile gets the
    // file variant, and anything that is not media counts as not sendAsFile.
    val configs = editedAttachments.value.map { attachment ->
        mediaQualityConfig(
            highQuality.value,
            (attachment as? Attachment.Media)?.sendAsFile == true,
        )
    }

    // The old job is cancelled before the new one starts, so only the most recent configs can
    // write to sendActionState.
    preprocessMediaJob.value?.cancel()
    preprocessMediaJob.value = coroutineScope.launch(coroutineDispatchers.io) {
        preprocessAttachmentsCoroutine(
            editedAttachments = editedAttachments,
            configs = configs,
            regenerateThumbnails = false,
            sendActionState = sendActionState,
        )
    }
}
