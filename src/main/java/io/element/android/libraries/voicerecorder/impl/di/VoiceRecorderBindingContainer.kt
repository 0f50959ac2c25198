package io.element.android.libraries.voicerecorder.impl.di

import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.voicerecorder.impl.VoiceFileConfig
import io.element.android.libraries.voicerecorder.impl.audio.AudioConfig

class VoiceRecorderBindingContainer {
    /**
     * The recorder's two constant configs, one instance each: [INSTANCE] gives the audio config,
     * [INSTANCE$1] the voice file config.
     */
    class ProvidesAudioConfigMetroFactory private constructor(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> AudioConfig()
            1 -> VoiceFileConfig()
            else -> error("No product for id $classId")
        }

        companion object {
            @JvmField val INSTANCE = ProvidesAudioConfigMetroFactory(0)
            @JvmField val `INSTANCE$1` = ProvidesAudioConfigMetroFactory(1)
        }
    }
}
