package io.element.android.features.logout.impl

import android.content.Context

import coil3.ComponentRegistry.Builder as ComponentRegistryBuilder
import coil3.ImageLoader.Builder as ImageLoaderBuilder

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.features.invite.impl.DefaultSeenInvitesStore
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemContentFactory
import io.element.android.features.messages.impl.utils.messagesummary.DefaultMessageSummaryFormatter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.preferences.impl.tasks.DefaultMarkRoomAsRead
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.accountapi.impl.`AccountHttp$$ExternalSyntheticLambda0` as AccountHttpExternalSyntheticLambda0
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.chatcleanup.impl.DefaultChatCleanupService
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.hash.`HashKt$$ExternalSyntheticLambda0` as HashExternalSyntheticLambda0
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.keyescrow.impl.DefaultKeyEscrowService
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.MediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaItemsFactory
import io.element.android.libraries.musicplayer.impl.AndroidMusicLibraryExporter
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.factories.action.MarkAsReadActionFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.intent.DefaultIntentProvider

import kotlin.enums.Json

import kotlinx.coroutines.CoroutineScope

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Factory that builds one of many unrelated types, chosen by classId; the field names match only
 * branch 0 and the providers serve other roles in every other branch.
 */
class `LogoutPresenter$MetroFactory` : Factory<Any> {
    /**
     * Fixed at construction and read on every invoke(); any value outside 0..23, negatives
     * included, falls to the else branch.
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
     * Pins classId to 18, so invoke() builds a DefaultPushHistoryService; the NoopScreenTracker
     * factory passed here must therefore yield a SystemClock.
     */
    constructor(
        encryptionService: Provider<*>,
        workManagerScheduler: NoopScreenTrackerMetroFactory,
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
     * Pins classId to 13 (DefaultInviteFriendsUseCase), so the DefaultTestPush factory must yield
     * an AndroidStringProvider and the DefaultMxcTools factory a DefaultPermalinkBuilder.
     */
    constructor(
        encryptionService: DefaultTestPushMetroFactory,
        matrixClient: InstanceFactory<*>,
        workManagerScheduler: Provider<*>,
        accountSessionApi: DefaultMxcToolsMetroFactory,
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
            0 -> {
                val client = matrixClient() as MatrixClient
                val service = encryptionService() as RustEncryptionService
                val scheduler = workManagerScheduler() as DefaultWorkManagerScheduler
                val api = accountSessionApi() as DefaultAccountSessionApi
                // The trailing integer differs per LogoutPresenter branch (0, 3, 7, 11, 12) and is
                // passed through unchanged.
                LogoutPresenter(client, service, scheduler, api, 0)
            }
            1 -> {
                // In this branch matrixClient must supply an Android Context, not a MatrixClient.
                val context = matrixClient() as Context
                val provider = encryptionService() as MatrixClientProvider
                val holder = workManagerScheduler() as DefaultImageLoaderHolder
                val loader = accountSessionApi() as DefaultNotificationBitmapLoader
                ImageLoaderBuilder(context, provider, holder, loader)
            }
            2 -> {
                val client = matrixClient() as MatrixClient
                val store = encryptionService() as DatabaseSessionStore
                val provider = workManagerScheduler() as MatrixClientProvider
                val dispatchers = accountSessionApi() as CoroutineDispatchers
                LogoutPresenter(client, store, provider, dispatchers, 3)
            }
            3 -> {
                val client = matrixClient() as MatrixClient
                val room = encryptionService() as DefaultJoinRoom
                val manager = workManagerScheduler() as DefaultNotificationDrawerManager
                val store = accountSessionApi() as DefaultSeenInvitesStore
                ImageLoaderBuilder(client, room, manager, store)
            }
            4 -> {
                val room = matrixClient() as JoinedRustRoom
                val factory = encryptionService() as TimelineItemContentFactory
                val formatter = workManagerScheduler() as DefaultMessageSummaryFormatter
                val dateFormatter = accountSessionApi() as DefaultDateFormatter
                LogoutPresenter(room, factory, formatter, dateFormatter, 7)
            }
            5 -> {
                val client = matrixClient() as MatrixClient
                val api = encryptionService() as DefaultAccountSessionApi
                val accountApi = workManagerScheduler() as DefaultAccountApi
                val provisioner = accountSessionApi() as DefaultRecoveryKeyAutoProvisioner
                // Unlike the other LogoutPresenter branches, this call passes no trailing integer,
                // so it resolves to a different constructor.
                LogoutPresenter(client, api, accountApi, provisioner)
            }
            6 -> {
                val client = matrixClient() as MatrixClient
                val service = encryptionService() as DefaultFeatureFlagService
                val helper = workManagerScheduler() as AndroidClipboardHelper
                val dispatcher = accountSessionApi() as SnackbarDispatcher
                LogoutPresenter(client, service, helper, dispatcher, 11)
            }
            7 -> {
                val client = matrixClient() as MatrixClient
                val store = encryptionService() as DefaultSessionPreferencesStore
                val mediaPreviewStore = workManagerScheduler() as DefaultMediaPreviewConfigStateStore
                val scope = accountSessionApi() as CoroutineScope
                LogoutPresenter(client, store, mediaPreviewStore, scope, 12)
            }
            8 -> {
                val client = matrixClient() as MatrixClient
                val manager = encryptionService() as DefaultNotificationDrawerManager
                val store = workManagerScheduler() as DefaultSessionPreferencesStore
                val dispatchers = accountSessionApi() as CoroutineDispatchers
                DefaultMarkRoomAsRead(client, manager, store, dispatchers)
            }
            9 -> {
                val room = matrixClient() as JoinedRustRoom
                val dispatchers = encryptionService() as CoroutineDispatchers
                // Cast to a star-projected Presenter, so the type argument is not checked here.
                val presenter = workManagerScheduler() as Presenter<*>
                val service = accountSessionApi() as RustEncryptionService
                SharePresenter(room, dispatchers, presenter, service)
            }
            10 -> {
                // Sources are asked for in a different order than in most branches; if a source
                // has side effects, they happen in this order.
                val httpClient = encryptionService() as OkHttpClient
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val client = matrixClient() as MatrixClient
                val source = accountSessionApi() as DefaultImagePackSource
                val retrofit = Retrofit()
                retrofit.serviceMethodCache = httpClient
                retrofit.callFactory = dispatchers
                retrofit.baseUrl = client
                retrofit.converterFactories = source
                retrofit.callAdapterFactories = "https://stickers.example/import"
                retrofit.callbackExecutor = Json(builderAction = AccountHttpExternalSyntheticLambda0(6))
                retrofit
            }
            11 -> {
                val client = matrixClient() as MatrixClient
                val httpClient = encryptionService() as OkHttpClient
                val meta = workManagerScheduler() as BuildMeta
                val dispatchers = accountSessionApi() as CoroutineDispatchers
                val builder = ComponentRegistryBuilder()
                builder.interceptors = client
                builder.mappers = httpClient
                builder.keyers = meta
                builder.lazyFetcherFactories = dispatchers
                builder.lazyDecoderFactories = Json(builderAction = HashExternalSyntheticLambda0(5))
                builder
            }
            12 -> {
                val client = matrixClient() as MatrixClient
                val service = encryptionService() as DefaultKeyEscrowService
                val dispatcher = workManagerScheduler() as SnackbarDispatcher
                val scope = accountSessionApi() as CoroutineScope
                DefaultChatCleanupService(client, service, dispatcher, scope)
            }
            13 -> {
                // encryptionService is read before matrixClient here, so the order of source calls
                // differs from branch 0.
                val provider = encryptionService() as AndroidStringProvider
                val client = matrixClient() as MatrixClient
                val meta = workManagerScheduler() as BuildMeta
                val builder = accountSessionApi() as DefaultPermalinkBuilder
                DefaultInviteFriendsUseCase(provider, client, meta, builder)
            }
            14 -> {
                val room = matrixClient() as BaseRoom
                val timeline = encryptionService() as MediaTimeline
                val factory = workManagerScheduler() as TimelineMediaItemsFactory
                val processor = accountSessionApi() as MediaItemsPostProcessor
                TimelineMediaGalleryDataSource(room, timeline, factory, processor)
            }
            15 -> {
                val context = matrixClient() as Context
                val resolver = encryptionService() as MusicTrackResolver
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val policy = accountSessionApi() as MusicCopyPolicy
                AndroidMusicLibraryExporter(context, resolver, dispatchers, policy)
            }
            16 -> {
                val context = matrixClient() as Context
                val provider = encryptionService() as MatrixClientProvider
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val scope = accountSessionApi() as CoroutineScope
                MusicOfflineStore(context, provider, dispatchers, scope)
            }
            17 -> {
                val context = matrixClient() as Context
                val resolver = encryptionService() as MusicTrackResolver
                val dispatchers = workManagerScheduler() as CoroutineDispatchers
                val policy = accountSessionApi() as MusicCopyPolicy
                Dispatcher(context, resolver, dispatchers, policy, 11)
            }
            18 -> {
                // Context is fetched last in this branch; the order affects only when each source
                // runs, not the arguments passed.
                val database = encryptionService() as PushDatabaseImpl
                val clock = workManagerScheduler() as SystemClock
                val dispatchers = accountSessionApi() as CoroutineDispatchers
                val context = matrixClient() as Context
                DefaultPushHistoryService(database, clock, dispatchers, context)
            }
            19 -> {
                val context = matrixClient() as Context
                val provider = encryptionService() as DefaultIntentProvider
                val clock = workManagerScheduler() as SystemClock
                val ids = accountSessionApi() as NotificationActionIds
                PollRepository(context, provider, clock, ids)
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
            else -> {
                // Reached for every id not listed above, so an unexpected classId still constructs
                // an object instead of throwing, as long as the casts succeed.
                val provider = encryptionService() as DefaultActiveNotificationsProvider
                val displayer = workManagerScheduler() as DefaultNotificationDisplayer
                val context = matrixClient() as Context
                val stringProvider = accountSessionApi() as AndroidStringProvider
                Dispatcher(provider, displayer, context, stringProvider, 13)
            }
        }
    }
}
