package io.element.android.libraries.voicerecorder.impl

/**
 * How the voice recorder names and stores its files; the graph provides one per room graph: in
 * [cacheSubdir] of the cache directory, with the extension [fileExt], of type [mimeType].
 */
class VoiceFileConfig(
    val cacheSubdir: String = "voice_recordings",
    val fileExt: String = "wav",
    val mimeType: String = "audio/wav",
)
