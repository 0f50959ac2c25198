/*
 * Lists the three user actions the picker's event sink handles.
 */
package io.element.android.features.gifs.impl

sealed interface GifPickerEvents {
    data class QueryChanged(val query: String) : GifPickerEvents
    data object Retry : GifPickerEvents
    data class SendGif(val gif: Gif) : GifPickerEvents
}
