package io.element.android.libraries.matrix.api.media

/**
 * Where a piece of media is: its url (an `mxc://` url) and, for encrypted media, the JSON of its
 * encryption info.
 */
data class MediaSource(
    val url: String,
    val json: String? = null,
) {
    /**
     * The url, used as the key that identifies the media.
     */
    val safeUrl: String get() = url
}
