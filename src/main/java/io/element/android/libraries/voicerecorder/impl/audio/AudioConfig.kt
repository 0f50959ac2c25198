package io.element.android.libraries.voicerecorder.impl.audio

import android.media.AudioFormat
import android.media.MediaRecorder

/**
 * How the voice recorder records audio; the graph provides one per room graph: the microphone
 * ([source]), mono 16-bit PCM at [sampleRate] Hz.
 */
class AudioConfig(
    val source: Int = MediaRecorder.AudioSource.MIC,
    val sampleRate: Int = 16_000,
    val channelMask: Int = AudioFormat.CHANNEL_IN_MONO,
    val encoding: Int = AudioFormat.ENCODING_PCM_16BIT,
)
