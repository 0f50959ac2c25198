package io.element.android.features.roomdetailsedit.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsPresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.room.StateEventType
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.protection.permissionsAsState
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Presents the edit screen of [room]'s name and topic: each field takes input when our power level lets us send its
 * state event; Save sends only what differs from the room as it was.
 */
class RoomDetailsEditPresenter(private val room: JoinedRustRoom) : Presenter<RoomDetailsEditState> {
    @Composable
    override fun present(): RoomDetailsEditState {
        val coroutineScope = rememberCoroutineScope()
        val savedName = remember { room.roomInfoFlow.value.name.orEmpty() }
        val savedTopic = remember { room.roomInfoFlow.value.topic.orEmpty() }
        var name by remember { mutableStateOf(savedName) }
        var topic by remember { mutableStateOf(savedTopic) }
        var saveAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }
        val canChangeName by room.permissionsAsState(false) { it.canSendState(StateEventType.RoomName) }
        val canChangeTopic by room.permissionsAsState(false) { it.canSendState(StateEventType.RoomTopic) }

        fun handleEvent(event: RoomDetailsEditEvent) {
            when (event) {
                is RoomDetailsEditEvent.UpdateRoomName -> name = event.name
                is RoomDetailsEditEvent.UpdateRoomTopic -> topic = event.topic
                RoomDetailsEditEvent.Save -> coroutineScope.launch {
                    saveAction = AsyncAction.Loading
                    val result = runCatching {
                        if (name.trim() != savedName) room.setName(name.trim()).getOrThrow()
                        if (topic.trim() != savedTopic) room.setTopic(topic.trim()).getOrThrow()
                    }
                    saveAction = result.fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
                }
            }
        }

        return RoomDetailsEditState(
            roomName = name,
            roomTopic = topic,
            canChangeName = canChangeName,
            canChangeTopic = canChangeTopic,
            saveButtonEnabled = name.trim() != savedName || topic.trim() != savedTopic,
            saveAction = saveAction,
            eventSink = ::handleEvent,
        )
    }

    /**
     * Shared six-dependency factory, its fields named after the room music playback's parameters
     * (id 3); [classId] selects which object [invoke] builds: -1 the advanced settings presenter.
     * 3 the room music playback, 0 this presenter (over the room). The biometric authenticator manager needs an input whose class is
     * not in the tree.
     */
    class MetroFactory : Factory<Any> {
        val classId: Int
        val room: Provider<*>
        val musicPlayer: Provider<*>
        val dispatchers: Provider<*>
        val virtualItemFactory: Provider<*>
        val eventItemFactory: Provider<*>
        val mediaItemsPostProcessor: Provider<*>

        /**
         * The graph's call for the advanced settings presenter passes no id; the id R8 fixed here
         * is not known, so -1 stands for it.
         */
        constructor(
            room: Provider<*>,
            musicPlayer: Provider<*>,
            dispatchers: Provider<*>,
            virtualItemFactory: Provider<*>,
            eventItemFactory: Provider<*>,
            mediaItemsPostProcessor: InstanceFactory<*>,
        ) {
            this.classId = -1
            this.room = room
            this.musicPlayer = musicPlayer
            this.dispatchers = dispatchers
            this.virtualItemFactory = virtualItemFactory
            this.eventItemFactory = eventItemFactory
            this.mediaItemsPostProcessor = mediaItemsPostProcessor
        }

        constructor(
            room: InstanceFactory<*>,
            musicPlayer: Provider<*>,
            dispatchers: Provider<*>,
            virtualItemFactory: Provider<*>,
            eventItemFactory: Provider<*>,
            mediaItemsPostProcessor: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.room = room
            this.musicPlayer = musicPlayer
            this.dispatchers = dispatchers
            this.virtualItemFactory = virtualItemFactory
            this.eventItemFactory = eventItemFactory
            this.mediaItemsPostProcessor = mediaItemsPostProcessor
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> Provider<*>.typed(): T = invoke() as T

        override fun invoke(): Any = when (classId) {
            // The graph's order: app preferences store, session preferences store, media preview
            // config store, session coroutine scope, feature flags, client. The session preferences
            // store's provider (CommandParser.MetroFactory id 13) has no product yet and the presenter
            // reads nothing of it, so it is not read.
            -1 -> AdvancedSettingsPresenter(
                room() as DefaultAppPreferencesStore,
                null,
                dispatchers.typed(),
                virtualItemFactory() as CoroutineScope,
                eventItemFactory.typed(),
                mediaItemsPostProcessor.typed(),
            )
            // The room's music playback, in its constructor's order.
            3 -> io.element.android.libraries.mediaviewer.impl.music.DefaultRoomMusicPlayback(
                room() as io.element.android.libraries.matrix.impl.room.JoinedRustRoom,
                musicPlayer() as io.element.android.libraries.musicplayer.api.MusicPlayer,
                dispatchers() as io.element.android.libraries.core.coroutine.CoroutineDispatchers,
                virtualItemFactory() as io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory,
                eventItemFactory() as io.element.android.libraries.mediaviewer.impl.datasource.EventItemFactory,
                mediaItemsPostProcessor() as io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor,
            )
            // The room details' edit screen: the id R8 gave it is not known; 0 is free.
            0 -> RoomDetailsEditPresenter(room() as JoinedRustRoom)
            else -> error("Unknown RoomDetailsEditPresenter.MetroFactory classId: $classId")
        }
    }
}
