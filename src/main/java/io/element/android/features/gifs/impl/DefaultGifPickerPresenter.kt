/*
 * Drives the GIF picker from a query, a retry counter and loading, failure and result flags kept
 * in composition state. A keyed effect debounces each query change and then searches through the
 * repository; a blank query shows the recent list collected from the store instead. Sending a GIF
 * downloads and posts it through the sender, and on success records it as recent. MetroFactory
 * builds the picker, or another class, from five providers chosen by its id.
 */
package io.element.android.features.gifs.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

/**
 * The GIF picker: a non-blank query is searched (after a short pause in typing) through
 * [gifRepository]; a blank one shows the recent GIFs of [recentGifsStore]. A picked GIF becomes the
 * latest recent one and [gifSender] sends it to [room].
 */
class DefaultGifPickerPresenter(
    private val gifRepository: GifRepository,
    private val gifSender: GifSender,
    private val room: JoinedRustRoom,
    private val matrixClient: MatrixClient,
    private val recentGifsStore: RecentGifsStore,
) : Presenter<GifPickerState> {
    @Composable
    override fun present(): GifPickerState {
        val scope = rememberCoroutineScope()
        var query by remember { mutableStateOf("") }
        // Bumped by Retry; as an effect key it restarts the search for an unchanged query.
        var attempt by remember { mutableIntStateOf(0) }
        var isLoading by remember { mutableStateOf(false) }
        var hasFailed by remember { mutableStateOf(false) }
        var found by remember { mutableStateOf(emptyList<Gif>()) }
        // Starts empty until the store's flow emits.
        val recent by recentGifsStore.recentGifs.collectAsState(emptyList())
        // A change to either key cancels the running effect, even mid-delay, so typing c, ca and
        // cat within 300 ms of each other searches only cat.
        LaunchedEffect(query, attempt) {
            // Also clears a send failure, since Retry restarts this effect.
            hasFailed = false
            if (query.isBlank()) {
                isLoading = false
                // Earlier results stay in found but are not shown while the query is blank.
                return@LaunchedEffect
            }
            isLoading = true
            delay(SEARCH_DELAY_MILLIS)
            // A failure keeps the previous results and only raises hasFailed.
            gifRepository.search(query.trim())
                .onSuccess { found = it }
                .onFailure { hasFailed = true }
            isLoading = false
        }
        // Blank includes whitespace only, so a query of spaces shows the recent GIFs and starts no
        // search.
        val isShowingRecent = query.isBlank()
        return GifPickerState(
            query = query,
            isLoading = isLoading,
            hasFailed = hasFailed,
            gifs = if (isShowingRecent) recent.map { Gif(it.id, it.description, it.url, it.previewUrl, it.width, it.height, it.size) } else found,
            isShowingRecent = isShowingRecent,
        ) { event ->
            when (event) {
                is GifPickerEvents.QueryChanged -> query = event.query
                GifPickerEvents.Retry -> attempt++
                is GifPickerEvents.SendGif -> scope.launch {
                    val gif = event.gif
                    // Runs in the composition scope; only a successful send is added to recent,
                    // and a failed one raises the same hasFailed flag as a failed search.
                    gifSender.send(gif, room)
                        .onSuccess { recentGifsStore.add(StoredGif(gif.id, gif.description, gif.url, gif.previewUrl, gif.width, gif.height, gif.size)) }
                        .onFailure { hasFailed = true }
                }
            }
        }
    }

    private companion object {
        /**
         * The debounce: the pause after the last query change before a search starts.
         */
        const val SEARCH_DELAY_MILLIS = 300L
    }

    /**
     * Shared five-dependency factory; [classId] selects which object [invoke] builds: the picker
     * (-1); ids 1 and 3 build classes that nothing names.
     */
    class MetroFactory : Factory<Any> {
        /**
         * In invoke, -1 selects the picker and 3 selects the music track sender.
         */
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
            // This constructor always yields the picker.
            this.classId = -1
            this.gifRepository = gifRepository
            this.gifSender = gifSender
            this.room = room
            this.matrixClient = matrixClient
            this.recentGifsStore = recentGifsStore
        }

        /**
         * Takes the id explicitly, with room and client first.
         */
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

        /**
         * Id 3 reuses the five providers under other types: room gives the Context, gifRepository
         * the resolver, gifSender the copy policy and recentGifsStore the dispatchers; a provider
         * of the wrong type throws ClassCastException.
         */
        override fun invoke(): Any = when (classId) {
            -1 -> DefaultGifPickerPresenter(
                gifRepository() as GifRepository,
                gifSender() as GifSender,
                room() as JoinedRustRoom,
                matrixClient() as MatrixClient,
                recentGifsStore() as RecentGifsStore,
            )
            // The player UI's track sender.
            3 -> io.element.android.libraries.musicplayer.impl.ui.MusicTrackSender(
                room() as android.content.Context,
                matrixClient() as MatrixClient,
                gifRepository() as io.element.android.libraries.musicplayer.impl.MusicTrackResolver,
                gifSender() as io.element.android.libraries.musicplayer.impl.MusicCopyPolicy,
                recentGifsStore() as io.element.android.libraries.core.coroutine.CoroutineDispatchers,
            )
            else -> error("Unknown DefaultGifPickerPresenter.MetroFactory classId: $classId")
        }
    }
}
