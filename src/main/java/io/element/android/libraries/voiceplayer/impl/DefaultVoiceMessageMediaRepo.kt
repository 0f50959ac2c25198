package io.element.android.libraries.voiceplayer.impl

import dev.zacsweers.metro.Provider

class DefaultVoiceMessageMediaRepo {
    interface Factory {
        /** The assisted factory the graph hands out, over the holder of the repo's providers. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
