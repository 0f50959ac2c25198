package io.element.android.appnav.session

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.invite.impl.DefaultDeclineInvite
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.appupdate.impl.DefaultUpdateInstaller
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.api.sync.SyncService
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.libraries.matrix.ui.profile.DefaultPublicBio
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnregisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the live sessions in memory, each client with the [SyncOrchestrator] that keeps it syncing,
 * and restores a stored session when its client is asked for.
 */
class MatrixSessionCache(
    private val authenticationService: RustMatrixAuthenticationService,
    private val syncOrchestratorFactory: SyncOrchestrator.Factory,
) : MatrixClientProvider {
    private val sessionIdsToMatrixSession = ConcurrentHashMap<SessionId, InMemoryMatrixSession>()

    // One restore at a time, so two callers asking for the same session get one client.
    private val restoreMutex = Mutex()

    private val mutableLatestClient = MutableStateFlow<MatrixClient?>(null)

    /** The client of the session that was restored or signed in last; null before the first. */
    val latestClient: StateFlow<MatrixClient?> = mutableLatestClient

    fun getOrNull(sessionId: SessionId): MatrixClient? = sessionIdsToMatrixSession[sessionId]?.matrixClient

    override suspend fun getOrRestore(sessionId: SessionId): Result<MatrixClient> = restoreMutex.withLock {
        getOrNull(sessionId)?.let { return@withLock Result.success(it) }
        authenticationService.restoreSession(sessionId).onSuccess { onNewMatrixClient(it) }
    }

    /** Takes a signed-in or restored client into the cache and starts syncing it. */
    fun onNewMatrixClient(matrixClient: MatrixClient) {
        // The sync service and session scope are RustMatrixClient's; another client type throws.
        val client = matrixClient as RustMatrixClient
        val syncOrchestrator = syncOrchestratorFactory.create(client.syncService, client.sessionCoroutineScope)
        sessionIdsToMatrixSession.put(client.sessionId, InMemoryMatrixSession(client, syncOrchestrator))
            ?.syncOrchestrator?.stop()
        syncOrchestrator.start()
        mutableLatestClient.value = client
    }

    /**
     * Drops the signed-out session [sessionId] and stops its syncing; the latest client becomes one of
     * the other live sessions, or none.
     */
    fun remove(sessionId: SessionId) {
        sessionIdsToMatrixSession.remove(sessionId)?.syncOrchestrator?.stop()
        if (mutableLatestClient.value?.sessionId == sessionId) {
            mutableLatestClient.value = sessionIdsToMatrixSession.values.firstOrNull()?.matrixClient
        }
    }

    /**
     * Shared three-dependency factory of the graph; [classId] selects which object [invoke] builds
     * (id 0 is this cache). The fields are named after this cache's dependencies; in the other
     * branches they hold whatever that product needs, in the order its constructor takes them.
     */
    class MetroFactory : Factory<Any> {
        val classId: Int
        val authenticationService: Provider<*>
        val syncOrchestratorFactory: Provider<*>
        val analyticsService: Provider<*>

        constructor(
            authenticationService: Provider<*>,
            syncOrchestratorFactory: Provider<*>,
            analyticsService: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.authenticationService = authenticationService
            this.syncOrchestratorFactory = syncOrchestratorFactory
            this.analyticsService = analyticsService
        }

        /**
         * The voice recorder's form (cache directory, voice file config, room), with no id: the
         * voice file manager.
         */
        constructor(
            authenticationService: Provider<*>,
            syncOrchestratorFactory: Provider<*>,
            analyticsService: Provider<*>,
        ) : this(authenticationService, syncOrchestratorFactory, analyticsService, -1)

        override fun invoke(): Any {
            return when (classId) {
                0 -> {
                    // The graph passes the analytics service as well; this cache doesn't use it.
                    val authService = authenticationService() as RustMatrixAuthenticationService
                    val factory = syncOrchestratorFactory() as SyncOrchestrator.Factory
                    MatrixSessionCache(authService, factory)
                }
                // The call entry point's starter, over the context, the call controllers and the app's scope.
                1 -> io.element.android.features.callnative.impl.NativeCallStarter(
                    authenticationService() as Context,
                    syncOrchestratorFactory() as io.element.android.features.callnative.impl.DefaultElementCallControllers,
                    analyticsService() as CoroutineScope,
                )
                5 -> DefaultDeclineInvite(
                    authenticationService() as MatrixClient,
                    syncOrchestratorFactory() as DefaultNotificationDrawerManager,
                    analyticsService()!!,
                )
                7 -> DefaultPinnedEventsTimelineProvider(
                    authenticationService() as JoinedRustRoom,
                    syncOrchestratorFactory() as SyncService,
                    analyticsService() as CoroutineDispatchers,
                )
                14 -> {
                    // The client already keeps its session's account API, sharing its account HTTP
                    // setup (and the e-mail it last confirmed), so that one is handed out.
                    val client = authenticationService() as MatrixClient
                    client.sessionApi as DefaultAccountSessionApi
                }
                16 -> DefaultUpdateInstaller(
                    authenticationService() as Context,
                    syncOrchestratorFactory() as CoroutineScope,
                    analyticsService() as CoroutineDispatchers,
                )
                17 -> DefaultEmojibaseProvider(
                    authenticationService() as Context,
                    syncOrchestratorFactory() as CoroutineDispatchers,
                    analyticsService() as CoroutineScope,
                )
                18 -> io.element.android.libraries.emoji.impl.recentemojis.DefaultGetRecentEmojis(
                    authenticationService() as MatrixClient,
                    syncOrchestratorFactory() as CoroutineDispatchers,
                    analyticsService() as DefaultEmojibaseProvider,
                )
                21 -> UserPresenceFetcher(
                    authenticationService() as MatrixClient,
                    syncOrchestratorFactory() as OkHttpClient,
                    analyticsService()!!,
                )
                22 -> DefaultPublicBio(
                    authenticationService() as MatrixClient,
                    syncOrchestratorFactory() as OkHttpClient,
                    analyticsService()!!,
                )
                28 -> DefaultUnregisterUnifiedPushUseCase(
                    authenticationService() as Context,
                    syncOrchestratorFactory() as SharedPreferencesUnifiedPushStore,
                    analyticsService() as DefaultPusherSubscriber,
                )
                // --- key escrow: the graph gives no id for the escrow service; 29 is given here
                29 -> io.element.android.libraries.keyescrow.impl.DefaultKeyEscrowService(
                    authenticationService() as MatrixClient,
                    syncOrchestratorFactory() as OkHttpClient,
                )
                // --- end of key escrow
                // --- roles and permissions: the roles and permissions screen's presenter, merged into
                // SignedOutPresenter, over the room and analytics; the graph gives no id for it, 30 is given here
                30 -> io.element.android.features.signedout.impl.SignedOutPresenter(
                    authenticationService() as JoinedRustRoom,
                    syncOrchestratorFactory() as io.element.android.services.analytics.api.AnalyticsService,
                    15,
                )
                // --- voice messages: the voice recorder's form (cache directory, voice file config, room)
                -1 -> io.element.android.libraries.voicerecorder.impl.VoiceFileManager(
                    authenticationService() as java.io.File,
                    syncOrchestratorFactory() as io.element.android.libraries.voicerecorder.impl.VoiceFileConfig,
                )
                else -> error("MatrixSessionCache.MetroFactory: no product for classId $classId")
            }
        }
    }
}
