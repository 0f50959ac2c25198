/*
 * Builds session-scoped objects for dependency injection through one factory class. An integer
 * selector picks which construction to run, and each construction is fed by two injected
 * providers. SendQueues only holds a client and a sync service, and it is itself one of the
 * factory's products. On each invoke call, the factory reads classId, calls the providers, casts
 * their results to the types that branch needs, and constructs the product. If a provider returns
 * an object of the wrong type, the cast throws a ClassCastException. The two-argument constructor
 * always selects branch 7, which reuses a per-session store cached inside the factory object it
 * receives.
 */
package io.element.android.appnav.loggedin

import android.content.Context

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.features.circles.impl.CircleRecorder
import io.element.android.features.home.impl.roomlist.PinnedChatsStore
import io.element.android.features.invite.impl.DefaultSeenInvitesStore
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.messages.impl.crypto.sendfailure.VerifiedUserSendFailureFactory
import io.element.android.features.messages.impl.timeline.DefaultMarkAsFullyRead
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.emoji.impl.recentemojis.DefaultAddRecentEmoji
import io.element.android.libraries.eventformatter.impl.RoomMembershipContentFormatter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.ThumbnailFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.usersearch.impl.MatrixUserRepository
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import java.io.File

import kotlinx.coroutines.CoroutineScope

/**
 * The session's send queues, over its client and sync service.
 */
class SendQueues(
    private val matrixClient: MatrixClient,
    private val syncService: RustSyncService,
) {
/**
 * Shared two-dependency factory; [classId] selects which object [invoke] builds.
 */
class MetroFactory : Factory<Any> {
    /**
     * Chooses which object invoke builds. Values 0 to 28 each have their own branch, except 1, 15, 20, 21, 23 and 28, whose products are
     * not known here and throw; any other value, including a negative one, falls through to the else branch.
     */
    val classId: Int
    /**
     * This is the second provider, despite its name. Each branch casts its result to a different
     * type, such as File, CoroutineScope, CoroutineDispatchers or AnalyticsService.
     */
    val syncService: Provider<*>
    /**
     * This is the first provider. Depending on classId, its result is cast to MatrixClient,
     * Context or JoinedRustRoom.
     */
    val matrixClient: InstanceFactory<*>

    /**
     * This constructor fixes classId at 7, so it can only produce the cached
     * DefaultSeenInvitesStore. Its parameter order is the reverse of the three-argument
     * constructor's.
     */
    constructor(
        syncService: Provider<*>,
        matrixClient: InstanceFactory<*>,
    ) {
        this.classId = 7
        this.syncService = syncService
        this.matrixClient = matrixClient
    }

    /**
     * This constructor accepts any Int without checking it. An id with no product is only
     * discovered when invoke runs.
     */
    constructor(
        matrixClient: InstanceFactory<*>,
        syncService: Provider<*>,
        classId: Int,
    ) {
        this.classId = classId
        this.matrixClient = matrixClient
        this.syncService = syncService
    }

    /**
     * Both providers are called on every invocation, so most branches return a newly constructed
     * object each time. Branch 7 is the exception: it can return a store created by an earlier
     * call. Branches call matrixClient before syncService, except branch 7, which reverses that
     * order.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                val client = matrixClient() as MatrixClient
                val service = syncService() as RustSyncService
                // This branch builds the enclosing class, wiring the client and sync service
                // straight into its two fields.
                SendQueues(client, service)
            }
            2 -> {
                val context = matrixClient() as Context
                val file = syncService() as File
                CircleRecorder(context, file)
            }
            3 -> {
                val client = matrixClient() as MatrixClient
                val repository = syncService() as MatrixUserRepository
                // Branches 3, 5, 9, 11, 13, 14 and 17 all build SignedOutPresenter. Each passes a
                // different second argument and a different trailing number (2, 3, 8, 10, 11, 12
                // and 14), and that number is passed through unchanged.
                SignedOutPresenter(client, repository, 2)
            }
            4 -> {
                val client = matrixClient() as MatrixClient
                val scope = syncService() as CoroutineScope
                PinnedChatsStore(client, scope)
            }
            5 -> {
                val client = matrixClient() as MatrixClient
                val store = syncService() as DefaultSeenInvitesStore
                SignedOutPresenter(client, store, 3)
            }
            6 -> {
                val context = matrixClient() as Context
                val observer = syncService() as DefaultSessionObserver
                DefaultSeenInvitesStoreFactory(context, observer)
            }
            7 -> {
                val factory = syncService() as DefaultSeenInvitesStoreFactory
                val client = matrixClient() as MatrixClient
                // This cast requires the provided client to be a RustMatrixClient. The generic
                // MatrixClient cast on the previous line is not enough to reach sessionId and
                // sessionCoroutineScope.
                val rustClient = client as RustMatrixClient
                val sessionId = rustClient.sessionId
                val sessionCoroutineScope = rustClient.sessionCoroutineScope
                // The cache belongs to the DefaultSeenInvitesStoreFactory instance. Stores are
                // shared across calls only when the provider returns that same factory.
                val cache = factory.cache
                // One store per session, shared between concurrent callers
                var store = cache[sessionId]
                if (store == null) {
                    // The new store gets the factory's context and session observer, along with
                    // this client's session id and coroutine scope. As a result, its work is tied
                    // to the session's scope.
                    store = DefaultSeenInvitesStore(
                        factory.context,
                        sessionId,
                        sessionCoroutineScope,
                        factory.sessionObserver,
                    )
                    // Two callers can both see null and both build a store. Whichever put lands
                    // first is kept. The other caller receives that existing store from
                    // putIfAbsent and drops its own, so both end up returning the same instance.
                    val existing = cache.putIfAbsent(sessionId, store)
                    if (existing != null) {
                        store = existing
                    }
                }
                // The cached value is narrowed back to DefaultSeenInvitesStore so the branch
                // yields the concrete type.
                store as DefaultSeenInvitesStore
            }
            8 -> {
                val context = matrixClient() as Context
                val dispatchers = syncService() as CoroutineDispatchers
                ImageCompressor(context, dispatchers)
            }
            9 -> {
                val client = matrixClient() as MatrixClient
                val handler = syncService() as LinkNewMobileHandler
                SignedOutPresenter(client, handler, 8)
            }
            10 -> {
                val context = matrixClient() as Context
                val clock = syncService() as SystemClock
                LiveLocationSharingCoordinator(context, clock)
            }
            11 -> {
                val client = matrixClient() as MatrixClient
                val api = syncService() as DefaultAccountSessionApi
                SignedOutPresenter(client, api, 10)
            }
            12 -> {
                val context = matrixClient() as Context
                val dispatchers = syncService() as CoroutineDispatchers
                // This is the same construction as branches 8 and 19, so ids 8, 12 and 19 each
                // produce a separate ImageCompressor from a Context and CoroutineDispatchers.
                ImageCompressor(context, dispatchers)
            }
            13 -> {
                // Room-based branches (13, 14, 17 and 22) expect the first provider to supply a
                // JoinedRustRoom rather than a client.
                val room = matrixClient() as JoinedRustRoom
                val service = syncService() as RustEncryptionService
                SignedOutPresenter(room, service, 11)
            }
            14 -> {
                val room = matrixClient() as JoinedRustRoom
                val factory = syncService() as VerifiedUserSendFailureFactory
                SignedOutPresenter(room, factory, 12)
            }
            16 -> {
                val client = matrixClient() as MatrixClient
                val dispatchers = syncService() as CoroutineDispatchers
                // Like 26, this pairs the client with CoroutineDispatchers, but it builds
                // DefaultMarkAsFullyRead instead.
                DefaultMarkAsFullyRead(client, dispatchers)
            }
            17 -> {
                val room = matrixClient() as JoinedRustRoom
                val store = syncService() as DefaultSessionPreferencesStore
                SignedOutPresenter(room, store, 14)
            }
            18 -> {
                val context = matrixClient() as Context
                val scope = syncService() as CoroutineScope
                // The scope from the second provider is handed to the monitor together with the
                // Context.
                DefaultNetworkMonitor(context, scope)
            }
            19 -> {
                val context = matrixClient() as Context
                val dispatchers = syncService() as CoroutineDispatchers
                ImageCompressor(context, dispatchers)
            }
            22 -> {
                val room = matrixClient() as JoinedRustRoom
                val service = syncService() as AnalyticsService
                SharePresenter(room, service)
            }
            24 -> {
                val context = matrixClient() as Context
                val dispatchers = syncService() as CoroutineDispatchers
                // This branch takes the same input types as the ImageCompressor branches but
                // builds ThumbnailFactory instead.
                ThumbnailFactory(context, dispatchers)
            }
            25 -> {
                val context = matrixClient() as Context
                val provider = syncService() as BuildVersionSdkIntProvider
                AndroidFileSizeFormatter(context, provider)
            }
            26 -> {
                val client = matrixClient() as MatrixClient
                val dispatchers = syncService() as CoroutineDispatchers
                DefaultAddRecentEmoji(client, dispatchers)
            }
            27 -> {
                val client = matrixClient() as MatrixClient
                val provider = syncService() as AndroidStringProvider
                RoomMembershipContentFormatter(client, provider)
            }
            // These ids stop with an IllegalStateException whose message includes the id, for
            // example "No product is known for classId 15".
            1, 15, 20, 21, 23, 28 -> error("No product is known for classId $classId")
            else -> {
                // Ids outside 0 to 28, such as 29 or -1, do not raise an error here. They build
                // DefaultJoinRoom from a MatrixClient and an AnalyticsService.
                val client = matrixClient() as MatrixClient
                val service = syncService() as AnalyticsService
                DefaultJoinRoom(client, service)
            }
        }
    }
}
}
