package io.element.android.libraries.imagepacks.api

import kotlinx.collections.immutable.ImmutableList

/** An image pack: its [id] (the saved pack's slug), [displayName] and [stickers] in the pack's order. */
data class ImagePack(
    val id: String,
    val displayName: String,
    val avatarUrl: String?,
    val stickers: ImmutableList<ImagePackImage>,
)
