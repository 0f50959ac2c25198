package io.element.android.libraries.matrix.impl.media

import io.element.android.libraries.matrix.api.media.MediaFile
import org.gallarel.rustcomponents.sdk.MediaFileHandle

/**
 * A media file the SDK downloaded, over its [MediaFileHandle].
 */
class RustMediaFile(val inner: MediaFileHandle) : MediaFile {
    override fun path(): String = inner.path()

    override fun persist(path: String): Boolean = inner.persist(path)

    override fun close() = inner.close()
}
