/*
 * Presents the attachment preview screen as one AttachmentsPreviewState, together with the factory
 * that builds it. present() keeps the send state, caption, carousel index, HD flag and dialog
 * flags in remembered state. It loads the upload limit once. Send events prepare every attachment,
 * check the prepared files against that limit, and then upload them through MediaSender. The
 * result leads to Done and back navigation, or to a Failure state.
 */
package io.element.android.features.messages.impl.attachments.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorEvent
import io.element.android.features.messages.impl.attachments.preview.imageeditor.AttachmentImageEditorState
import io.element.android.features.messages.impl.attachments.video.MediaOptimizationSelectorState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.mediaupload.api.MediaSender
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.TextEditorState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A presenter holds fixed inputs for a single preview: the attachments and the reply target do not
 * change after it is created.
 */
class AttachmentsPreviewPresenter @AssistedInject constructor(
    @Assisted private val sendActionPresenter: Presenter<SendActionState>,
    // --- media preview: the media to send, the event it answers, how the screen is
    // left, and (from the graph) the sender and the homeserver's upload limit
    @Assisted private val attachments: ImmutableList<Attachment>,
    @Assisted private val inReplyToEventId: EventId?,
    @Assisted private val backNavigator: () -> Unit,
    private val mediaSender: MediaSender,
    private val maxUploadSize: suspend () -> Result<Long>,
    // --- end of media preview
) : Presenter<AttachmentsPreviewState> {

    @AssistedFactory
    interface Factory {
        fun create(sendActionPresenter: Presenter<SendActionState>): AttachmentsPreviewPresenter

        // --- media preview
        /** The preview of [attachments], answering [inReplyToEventId]; [backNavigator] leaves it. */
        fun create(
            sendActionPresenter: Presenter<SendActionState>,
            attachments: ImmutableList<Attachment>,
            inReplyToEventId: EventId?,
            backNavigator: () -> Unit,
        ): AttachmentsPreviewPresenter

        /** What the graph hands out: it builds the sender and reads the upload limit of the room's session. */
        class Impl(
            private val mediaSender: () -> MediaSender,
            private val maxUploadSize: suspend () -> Result<Long>,
        ) : Factory {
            // Without media there is nothing to preview.
            override fun create(sendActionPresenter: Presenter<SendActionState>): AttachmentsPreviewPresenter =
                create(sendActionPresenter, persistentListOf(), null) {}

            /**
             * The sender function is called on every create, while maxUploadSize is passed on
             * without being called. present() calls it later.
             */
            override fun create(
                sendActionPresenter: Presenter<SendActionState>,
                attachments: ImmutableList<Attachment>,
                inReplyToEventId: EventId?,
                backNavigator: () -> Unit,
            ): AttachmentsPreviewPresenter =
                AttachmentsPreviewPresenter(sendActionPresenter, attachments, inReplyToEventId, backNavigator, mediaSender(), maxUploadSize)
        }
        // --- end of media preview
    }

    // --- media preview
    /**
     * The preview: HD by default; sending prepares each media at the chosen quality, refuses it with
     * the too-large dialog above the homeserver's upload limit, then sends it with the caption and
     * leaves. A failed send offers retry; cancelling deletes what was prepared and leaves.
     */
    @Composable
    override fun present(): AttachmentsPreviewState {
        val coroutineScope = rememberCoroutineScope()
        val initialSendState = sendActionPresenter.present()
        // remember keeps only the first result of sendActionPresenter.present(). Later results are
        // ignored, and from then on this screen sets the state itself.
        val sendActionState = remember { mutableStateOf(initialSendState) }
        val markdownTextEditorState = remember { MarkdownTextEditorState(null, false) }
        val textEditorState = remember { TextEditorState.Markdown(markdownTextEditorState, null) }
        val currentIndex = remember { mutableIntStateOf(0) }
        val highQuality = remember { mutableStateOf(true) }
        val displayFileTooLargeError = remember { mutableStateOf(false) }
        val imageEditorState = remember { mutableStateOf<AttachmentImageEditorState?>(null) }
        // The limit stays Loading until the effect completes. It becomes Failure if the call
        // fails, and in both cases dataOrNull() returns null, so no size check is made.
        val maxUploadSizeState = remember { mutableStateOf<AsyncData<Long>>(AsyncData.Loading()) }
        val sendJob = remember { mutableStateOf<Job?>(null) }
        // Keyed on Unit, so the limit is fetched once for as long as this composition stays
        // active.
        LaunchedEffect(Unit) {
            maxUploadSizeState.value = maxUploadSize().fold({ AsyncData.Success(it) }, { AsyncData.Failure(it) })
        }

        fun send() {
            sendJob.value = coroutineScope.launch {
                sendActionState.value = SendActionState.Sending.Processing(displayProgress = true)
                // Every attachment is prepared inside one runCatching. So if any preparation
                // throws, or an attachment is not Attachment.Media and the cast fails, the whole
                // send ends in a Failure state.
                val infos = runCatching {
                    attachments.map { attachment ->
                        val localMedia = (attachment as Attachment.Media).localMedia
                        mediaSender.prepare(localMedia.uri, localMedia.info.mimeType, highQuality.value)
                    }
                }.getOrElse {
                    timber.log.Timber.w(it, "Preparing the media failed")
                    sendActionState.value = SendActionState.Failure(io.element.android.libraries.mediaupload.api.MediaPreProcessor.Failure(it))
                    return@launch
                }
                // The check uses the sizes of the prepared files, not the original media. With a
                // limit of 100 and prepared sizes 40 and 120, the 120 exceeds it. The sender is
                // then cleaned up, the dialog is shown and the state returns to Idle.
                val limit = maxUploadSizeState.value.dataOrNull()
                if (limit != null && infos.any { it.file.length() > limit }) {
                    mediaSender.cleanUp()
                    displayFileTooLargeError.value = true
                    sendActionState.value = SendActionState.Idle
                    return@launch
                }
                sendActionState.value = SendActionState.Sending.Uploading
                // The caption is trimmed and a blank one becomes null. For example, "  hi " is
                // sent as "hi", and "   " is sent as no caption.
                val caption = markdownTextEditorState.text.value.toString().trim().takeIf { it.isNotEmpty() }
                mediaSender.send(infos, caption, inReplyToEventId).fold(
                    {
                        // The prepared media is cleaned up only after a successful send. A failure
                        // keeps the Failure state, and RetrySendingAttachment runs send() again
                        // from preparation onwards.
                        mediaSender.cleanUp()
                        sendActionState.value = SendActionState.Done
                        backNavigator()
                    },
                    { sendActionState.value = SendActionState.Failure(it) },
                )
            }
        }

        // This presenter always reports false for isApplyingImageEdits and displayImageEditError.
        return AttachmentsPreviewState(
            attachments = attachments,
            currentIndex = currentIndex.intValue,
            highQuality = highQuality.value,
            sendActionState = sendActionState.value,
            textEditorState = textEditorState,
            mediaOptimizationSelectorState = MediaOptimizationSelectorState(maxUploadSizeState.value, false),
            displayFileTooLargeError = displayFileTooLargeError.value,
            imageEditorState = imageEditorState.value,
            isApplyingImageEdits = false,
            displayImageEditError = false,
            eventSink = { event ->
                when (event) {
                    AttachmentsPreviewEvents.SendAttachment, AttachmentsPreviewEvents.RetrySendingAttachment -> send()
                    AttachmentsPreviewEvents.CancelAndDismiss -> {
                        // The send job is cancelled before the sender is cleaned up, so an upload
                        // still running does not use the files being removed.
                        sendJob.value?.cancel()
                        mediaSender.cleanUp()
                        sendActionState.value = SendActionState.Done
                        backNavigator()
                    }
                    AttachmentsPreviewEvents.DismissFileTooLargeError -> displayFileTooLargeError.value = false
                    AttachmentsPreviewEvents.DismissImageEditError -> Unit
                    is AttachmentsPreviewEvents.SetCurrentIndex -> currentIndex.intValue = event.index
                    is AttachmentsPreviewEvents.SetHighQuality -> highQuality.value = event.highQuality
                    is AttachmentsPreviewEvents.ImageEdit -> when (event.event) {
                        is AttachmentImageEditorEvent.Finish -> imageEditorState.value = null
                        else -> Unit
                    }
                }
            },
        )
    }
    // --- end of media preview
}
