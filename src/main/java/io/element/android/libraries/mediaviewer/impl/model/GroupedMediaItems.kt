package io.element.android.libraries.mediaviewer.impl.model

import kotlinx.collections.immutable.ImmutableList

/** A room's media items split for the gallery: images and videos, files (audio among them), and voice messages and video circles. */
data class GroupedMediaItems(
    val imageAndVideoItems: ImmutableList<MediaItem>,
    val fileItems: ImmutableList<MediaItem>,
    val voiceAndCircleItems: ImmutableList<MediaItem>,
)
