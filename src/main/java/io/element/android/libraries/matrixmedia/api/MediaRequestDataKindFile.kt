/*
 * Kind of media request that names a whole file and its MIME type, and prints as File(...) rather
 * than under its class name.
 */
package io.element.android.libraries.matrixmedia.api

data class MediaRequestDataKindFile(
        val fileName: String,
        val mimeType: kotlin.String,
    ) : MediaRequestData.Kind {
    override fun toString(): String = "File(fileName=$fileName, mimeType=$mimeType)"
}
