package io.element.android.libraries.voicerecorder.impl.audio

import android.annotation.SuppressLint
import android.media.AudioRecord
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/** Reads the microphone's samples through [AudioRecord], as [config] asks. */
class AndroidAudioReader(
    private val config: AudioConfig,
    private val dispatchers: CoroutineDispatchers,
) {
    @Volatile
    private var recording = true

    /** Reads until [stop]: each buffer read goes to [onAudio] with the number of samples in it. */
    @SuppressLint("MissingPermission")
    suspend fun record(onAudio: (ShortArray, Int) -> Unit) = withContext(dispatchers.io) {
        val bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelMask, config.encoding).coerceAtLeast(config.sampleRate / 10 * 2)
        val audioRecord = AudioRecord(config.source, config.sampleRate, config.channelMask, config.encoding, bufferSize)
        val buffer = ShortArray(bufferSize / 2)
        try {
            audioRecord.startRecording()
            while (recording && coroutineContext.isActive) {
                val read = audioRecord.read(buffer, 0, buffer.size)
                if (read > 0) onAudio(buffer, read)
            }
        } finally {
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) audioRecord.stop()
            audioRecord.release()
            recording = true
        }
    }

    fun stop() {
        recording = false
    }

    /** The graph hands this object to the voice recorder as its audio reader factory. */
    object Factory {
        fun create(config: AudioConfig, dispatchers: CoroutineDispatchers) = AndroidAudioReader(config, dispatchers)
    }
}
