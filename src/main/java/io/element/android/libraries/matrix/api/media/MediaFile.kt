package io.element.android.libraries.matrix.api.media

import java.io.Closeable

/**
 * A media file downloaded to the device. It stays on disk until it is closed, unless [persist]
 * moved it elsewhere.
 */
interface MediaFile : Closeable {
    fun path(): String

    /** Moves the file to [path]; true when it is there. */
    fun persist(path: String): Boolean
}
