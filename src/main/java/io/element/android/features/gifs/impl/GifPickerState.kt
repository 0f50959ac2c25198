package io.element.android.features.gifs.impl

/**
 * The GIF tab: the [query] typed, whether a search runs or failed, and the [gifs] shown (the
 * search's, or the recent ones while [isShowingRecent]).
 */
data class GifPickerState(
    val query: String,
    val isLoading: Boolean,
    val hasFailed: Boolean,
    val gifs: List<Gif>,
    val isShowingRecent: Boolean,
    val eventSink: (GifPickerEvents) -> Unit,
)
