package io.element.android.features.logout.impl

import io.element.android.libraries.musicplayer.impl.ui.MusicTrackSharer
import io.element.android.libraries.musicplayer.impl.AndroidMusicLibraryExporter
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaItemsFactory
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.factories.action.MarkAsReadActionFactory
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sign-out screen's presenter. Sign out asks to confirm first; then the account server ends the
 * session ([logoutOrEndSession]) and the client signs out of the homeserver, which drops the session
 * from the session store. It hosts the merged [MetroFactory].
 */
class LogoutPresenter(
    private val matrixClient: MatrixClient,
    private val encryptionService: RustEncryptionService,
    // The work manager has no product in the graph yet (DefaultIntentProvider id 21); null until it joins.
    private val workManagerScheduler: DefaultWorkManagerScheduler?,
    private val accountSessionApi: DefaultAccountSessionApi,
) : Presenter<LogoutState> {
    @Composable
    override fun present(): LogoutState {
        val localCoroutineScope = rememberCoroutineScope()
        val logoutAction: MutableState<AsyncAction<Unit>> = remember { mutableStateOf(AsyncAction.Uninitialized) }

        fun handleEvent(event: LogoutEvents) {
            when (event) {
                is LogoutEvents.Logout -> if (logoutAction.value == AsyncAction.Confirming || event.ignoreSdkError) {
                    localCoroutineScope.logout(logoutAction, event.ignoreSdkError)
                } else {
                    logoutAction.value = AsyncAction.Confirming
                }
                LogoutEvents.CloseDialogs -> logoutAction.value = AsyncAction.Uninitialized
            }
        }

        return LogoutState(
            logoutAction = logoutAction.value,
            eventSink = ::handleEvent,
        )
    }

    private fun CoroutineScope.logout(logoutAction: MutableState<AsyncAction<Unit>>, ignoreSdkError: Boolean) = launch {
        logoutAction.value = AsyncAction.Loading
        // The account server first: its sign-out is authorised by the session's token, which the
        // homeserver's sign-out ends.
        val result = logoutOrEndSession(matrixClient, accountSessionApi, ignoreSdkError).mapCatching {
            matrixClient.logout(userInitiated = true, ignoreSdkError = ignoreSdkError).getOrThrow()
        }
        logoutAction.value = result.fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
    }

/**
 * Factory that builds one of many unrelated types, chosen by classId; the field names come from
 * the LogoutPresenter's own branch (not kept here) and the providers serve other roles in every
 * branch.
 */
class MetroFactory : Factory<Any> {
    /**
     * Fixed at construction and read on every invoke(); any value without a branch, negatives
     * included, falls to the else branch, which throws.
     */
    val classId: Int
    val encryptionService: Provider<*>
    val workManagerScheduler: Provider<*>
    /**
     * Every constructor takes this as an InstanceFactory rather than a plain Provider, so callers
     * must wrap the value that way.
     */
    val matrixClient: InstanceFactory<*>
    val accountSessionApi: Provider<*>

    /**
     * Pins classId to 18, so invoke() builds a DefaultPushHistoryService; the factory passed as
     * workManagerScheduler must therefore yield a SystemClock.
     */
    constructor(
        encryptionService: Provider<*>,
        workManagerScheduler: Provider<*>,
        accountSessionApi: Provider<*>,
        matrixClient: InstanceFactory<*>,
    ) {
        classId = 18
        this.encryptionService = encryptionService
        this.workManagerScheduler = workManagerScheduler
        this.accountSessionApi = accountSessionApi
        this.matrixClient = matrixClient
    }

    /**
     * Same parameter types as the next constructor except where the InstanceFactory sits; its
     * position alone picks the overload, so reordering the arguments silently switches
     * constructors.
     */
    constructor(
        provider: Provider<*>,
        provider1: Provider<*>,
        factory: InstanceFactory<*>,
        provider2: Provider<*>,
        classId: Int,
    ) {
        this.classId = classId
        encryptionService = provider
        workManagerScheduler = provider1
        matrixClient = factory
        accountSessionApi = provider2
    }

    /**
     * InstanceFactory comes first here; the providers still land in encryptionService,
     * workManagerScheduler and accountSessionApi in that order.
     */
    constructor(
        factory: InstanceFactory<*>,
        provider: Provider<*>,
        provider1: Provider<*>,
        provider2: Provider<*>,
        classId: Int,
    ) {
        this.classId = classId
        matrixClient = factory
        encryptionService = provider
        workManagerScheduler = provider1
        accountSessionApi = provider2
    }

    /**
     * Pins classId to 13 (DefaultInviteFriendsUseCase).
     */
    constructor(
        encryptionService: Provider<*>,
        matrixClient: InstanceFactory<*>,
        workManagerScheduler: Provider<*>,
        accountSessionApi: Provider<*>,
    ) {
        classId = 13
        this.encryptionService = encryptionService
        this.matrixClient = matrixClient
        this.workManagerScheduler = workManagerScheduler
        this.accountSessionApi = accountSessionApi
    }

    // The class id selects which of the merged factories builds the instance.
    override fun invoke(): Any {
        // Each call asks all four sources once and constructs a new object; nothing is cached
        // between calls. A source of the wrong type fails with ClassCastException at its cast,
        // before anything is built.
        return when (classId) {
            18 -> {
                // Context is fetched last in this branch; the order affects only when each source
                // runs, not the arguments passed.
                val database = encryptionService() as PushDatabaseImpl
                val clock = workManagerScheduler() as SystemClock
                val dispatchers = accountSessionApi() as CoroutineDispatchers
                val context = matrixClient() as Context
                DefaultPushHistoryService(database, clock, dispatchers, context)
            }
            20 -> {
                // Branches 20 to 23 are identical, so these four ids all produce the same kind of
                // MarkAsReadActionFactory from the same sources.
                val context = matrixClient() as Context
                val ids = encryptionService() as NotificationActionIds
                val provider = workManagerScheduler() as AndroidStringProvider
                val clock = accountSessionApi() as SystemClock
                MarkAsReadActionFactory(context, ids, provider, clock)
            }
            21 -> {
                val context = matrixClient() as Context
                val ids = encryptionService() as NotificationActionIds
                val provider = workManagerScheduler() as AndroidStringProvider
                val clock = accountSessionApi() as SystemClock
                MarkAsReadActionFactory(context, ids, provider, clock)
            }
            22 -> {
                val context = matrixClient() as Context
                val ids = encryptionService() as NotificationActionIds
                val provider = workManagerScheduler() as AndroidStringProvider
                val clock = accountSessionApi() as SystemClock
                MarkAsReadActionFactory(context, ids, provider, clock)
            }
            23 -> {
                val context = matrixClient() as Context
                val ids = encryptionService() as NotificationActionIds
                val provider = workManagerScheduler() as AndroidStringProvider
                val clock = accountSessionApi() as SystemClock
                MarkAsReadActionFactory(context, ids, provider, clock)
            }
            0 -> LogoutPresenter(
                matrixClient() as MatrixClient,
                encryptionService() as RustEncryptionService,
                workManagerScheduler() as DefaultWorkManagerScheduler?,
                accountSessionApi() as DefaultAccountSessionApi,
            )
            // The invite-friends use case (strings, client, build meta, permalink builder); its class
            // here takes none of them yet.
            13 -> io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase()
            // --- the account's password screen: its presenter, merged here
            5 -> io.element.android.features.preferences.impl.account.TgAccountPasswordPresenter(
                matrixClient() as MatrixClient,
                encryptionService() as DefaultAccountSessionApi,
                workManagerScheduler() as io.element.android.libraries.accountapi.impl.DefaultAccountApi,
                accountSessionApi() as io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner?,
            )
            // --- end of the account's password screen
            // --- stickers: the sticker pack import service (built in the first commit in the
            // fields of a Retrofit object)
            10 -> {
                // Sources are asked for in a different order than in most branches; if a source
                // has side effects, they happen in this order.
                val httpClient = encryptionService() as okhttp3.OkHttpClient
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val client = matrixClient() as MatrixClient
                val source = accountSessionApi() as io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
                io.element.android.features.stickers.impl.StickerPackImporter(
                    httpClient,
                    dispatchers,
                    client,
                    source,
                    "https://stickers.example/import",
                    kotlinx.serialization.json.Json { ignoreUnknownKeys = true },
                )
            }
            // --- end of stickers
            14 -> {
                val room = matrixClient() as BaseRoom
                // MediaTimeline, the type the first commit casts to, is in no file; the graph's media
                // timeline is a LiveMediaTimeline.
                val timeline = encryptionService() as LiveMediaTimeline
                val factory = workManagerScheduler() as TimelineMediaItemsFactory
                val processor = accountSessionApi() as MediaItemsPostProcessor
                TimelineMediaGalleryDataSource(room, timeline, factory, processor)
            }
            16 -> {
                val context = matrixClient() as Context
                val provider = encryptionService() as MatrixClientProvider
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val scope = accountSessionApi() as CoroutineScope
                MusicOfflineStore(context, provider, dispatchers, scope)
            }
            // --- the music player UI's exporter and sharer
            15 -> {
                val context = matrixClient() as Context
                val resolver = encryptionService() as MusicTrackResolver
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val policy = accountSessionApi() as MusicCopyPolicy
                AndroidMusicLibraryExporter(context, resolver, dispatchers, policy)
            }
            17 -> {
                val context = matrixClient() as Context
                val resolver = encryptionService() as MusicTrackResolver
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val policy = accountSessionApi() as MusicCopyPolicy
                MusicTrackSharer(context, resolver, dispatchers, policy)
            }
            // --- the member list: its presenter over the joined room (LabsNodeAssistedFactory id 26);
            // the other three sources are not read.
            24 -> io.element.android.features.roomdetails.impl.members.RoomMemberListPresenter(matrixClient() as BaseRoom)
            // --- end of the member list
            else -> error("Unknown LogoutPresenter.MetroFactory classId: $classId")
        }
    }
}
}
