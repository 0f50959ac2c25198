package io.element.android.libraries.matrix.impl.paths

import java.io.File
import java.util.UUID

/** The folders the SDK keeps one session's data and caches in. */
data class SessionPaths(
    val fileDirectory: File,
    val cacheDirectory: File,
)

/**
 * Makes the folders for a new session under the app's base and cache directories; each sign-in
 * gets its own, so a new device never reads another one's stores.
 */
class SessionPathsFactory(
    private val baseDirectory: File,
    private val cacheDirectory: File,
) {
    fun create(): SessionPaths {
        val subPath = UUID.randomUUID().toString()
        return SessionPaths(
            fileDirectory = File(baseDirectory, subPath),
            cacheDirectory = File(cacheDirectory, subPath),
        )
    }
}
