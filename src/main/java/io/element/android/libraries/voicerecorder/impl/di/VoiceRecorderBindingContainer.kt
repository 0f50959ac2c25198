package io.element.android.libraries.voicerecorder.impl.di

import dev.zacsweers.metro.internal.Factory

object VoiceRecorderBindingContainer {
    /**
     * R8 merged the audio config and the voice file config bindings into one factory class with two
     * instances, [INSTANCE] and [INSTANCE$1]. Neither config's class is in the tree, so neither has
     * a branch yet.
     */
    class ProvidesAudioConfigMetroFactory private constructor(private val classId: Int) : Factory<Any> {
        override fun invoke(): Any = error("No product for id $classId")

        companion object {
            @JvmField
            val INSTANCE = ProvidesAudioConfigMetroFactory(0)

            @JvmField
            val `INSTANCE$1` = ProvidesAudioConfigMetroFactory(1)
        }
    }
}
