/*
 * Kind of media request for a thumbnail of a given width and height, printed as Thumbnail(...)
 * rather than under its class name.
 */
package io.element.android.libraries.matrixmedia.api

data class MediaRequestDataKindThumbnail(
        val width: Long,
        val height: Long,
    ) : MediaRequestData.Kind {
    override fun toString(): String = "Thumbnail(width=$width, height=$height)"
}
