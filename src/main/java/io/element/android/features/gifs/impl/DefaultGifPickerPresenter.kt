package io.element.android.features.gifs.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

/** The GIF picker's presenter; its body is not in the tree. */
class DefaultGifPickerPresenter {
    /**
     * Shared five-dependency factory; [classId] selects which object [invoke] builds. No id has a
     * branch yet: the picker needs a RecentGifsStore, which is not in the tree, and ids 1 and 3
     * build classes that nothing names.
     */
    class MetroFactory : Factory<Any> {
        val classId: Int
        val gifRepository: Provider<*>
        val gifSender: Provider<*>
        val room: Provider<*>
        val matrixClient: Provider<*>
        val recentGifsStore: Provider<*>

        /**
         * The graph's call for the picker passes no id; the id R8 fixed here is not known, so -1
         * stands for it.
         */
        constructor(
            gifRepository: Provider<*>,
            gifSender: Provider<*>,
            room: InstanceFactory<*>,
            matrixClient: InstanceFactory<*>,
            recentGifsStore: Provider<*>,
        ) {
            this.classId = -1
            this.gifRepository = gifRepository
            this.gifSender = gifSender
            this.room = room
            this.matrixClient = matrixClient
            this.recentGifsStore = recentGifsStore
        }

        constructor(
            room: InstanceFactory<*>,
            matrixClient: InstanceFactory<*>,
            gifRepository: Provider<*>,
            gifSender: Provider<*>,
            recentGifsStore: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.room = room
            this.matrixClient = matrixClient
            this.gifRepository = gifRepository
            this.gifSender = gifSender
            this.recentGifsStore = recentGifsStore
        }

        override fun invoke(): Any = error("Unknown DefaultGifPickerPresenter.MetroFactory classId: $classId")
    }
}
