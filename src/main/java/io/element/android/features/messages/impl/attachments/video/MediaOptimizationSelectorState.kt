package io.element.android.features.messages.impl.attachments.video

import io.element.android.libraries.architecture.AsyncData

/** The media quality choice of the preview: the homeserver's [maxUploadSize] and whether a selector shows. */
data class MediaOptimizationSelectorState(
    val maxUploadSize: AsyncData<Long>,
    val displayMediaSelectorViews: Boolean?,
)
