package io.element.android.libraries.mediaplayer.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/** The app's media player; its body is not in the tree. */
class DefaultMediaPlayer {
    /**
     * Shared three-dependency factory; [classId] selects which object [invoke] builds. No id has a
     * branch yet: each product's class or one of its inputs' classes is not in the tree.
     */
    class MetroFactory(
        val player: Provider<*>,
        val coroutineScope: Provider<*>,
        val audioFocus: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = error("Unknown DefaultMediaPlayer.MetroFactory classId: $classId")
    }
}
