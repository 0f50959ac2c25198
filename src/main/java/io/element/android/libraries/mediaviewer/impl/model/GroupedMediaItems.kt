package io.element.android.libraries.mediaviewer.impl.model

import kotlinx.collections.immutable.ImmutableList

/** A room's media items split for the gallery: images and videos, and files (audio among them). */
data class GroupedMediaItems(
    val visualItems: ImmutableList<MediaItem>,
    val fileItems: ImmutableList<MediaItem>,
)
