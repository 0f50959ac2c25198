package io.element.android.libraries.voicerecorder.impl

import java.io.File
import java.util.UUID

/** The room's voice recordings: each a new file in the cache's [VoiceFileConfig.cacheSubdir]. */
class VoiceFileManager(
    private val cacheDir: File,
    private val config: VoiceFileConfig,
) {
    fun createFile(): File {
        val dir = File(cacheDir, config.cacheSubdir).apply { mkdirs() }
        return File(dir, "${UUID.randomUUID()}.${config.fileExt}")
    }

    fun deleteFile(file: File) {
        file.delete()
    }
}
