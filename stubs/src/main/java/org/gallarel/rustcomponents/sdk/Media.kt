// Stand-in for the Matrix SDK's media API (org.gallarel.rustcomponents.sdk, the Kotlin binding of
// the native matrix_sdk_ffi): MediaSource and MediaFileHandle, with only the members the app calls.
// Client.getMediaFile reads the content from the in-memory stubs.homeserver.Homeserver.
package org.gallarel.rustcomponents.sdk

import java.io.File

/** Where a piece of media is: its mxc:// url. */
class MediaSource private constructor(private val url: String) {
    fun url(): String = url

    companion object {
        fun fromUrl(url: String): MediaSource = MediaSource(url)
    }
}

/**
 * A downloaded media file. Closing it deletes the file, unless [persist] moved it elsewhere.
 */
class MediaFileHandle internal constructor(private var file: File) : AutoCloseable {
    private var persisted = false

    fun path(): String = file.path

    /** Moves the file to [path]; true when it is there. */
    fun persist(path: String): Boolean {
        val target = File(path)
        target.parentFile?.mkdirs()
        val moved = file.renameTo(target) || runCatching { file.copyTo(target, overwrite = true); file.delete() }.isSuccess
        if (moved) {
            file = target
            persisted = true
        }
        return moved && target.isFile
    }

    override fun close() {
        if (!persisted) file.delete()
    }
}
