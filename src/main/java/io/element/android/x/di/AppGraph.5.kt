package io.element.android.x.di

import android.content.Context
import androidx.compose.ui.node.NodeChain
import androidx.lifecycle.WeakReference

import coil3.ComponentRegistry
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.cachecleaner.impl.DefaultCacheCleaner
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.share.impl.ShareNode
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.workmanager.SearchBackfillWorker
import io.element.android.libraries.matrix.impl.workmanager.VacuumDatabaseWorker
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.workmanager.FetchPendingNotificationsWorker
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushGatewayResolver
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnregisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushproviders.unifiedpush.VectorUnifiedPushMessagingReceiver
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.encrypteddb.utils.ReplaceDatabaseKey

import java.io.File

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.SelectClause0Impl

import okhttp3.ConnectionPool
import okhttp3.Dispatcher

/**
 * Application-wide dependency graph. Each accessor resolves its value through a stored provider or
 * factory at call time, so nothing here is built before it is first asked for.
 */
interface AppGraph {
    @Deprecated("")
    class Impl : NodeFactoriesBindings {
        val contextInstance: ElementXApplication
        private val contextInstanceProvider: InstanceFactory<Context>
        internal val thisGraphInstance: Impl
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>
        internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>
        private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        internal val providesBuildMetaProvider: Provider<BuildMeta>
        internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
        private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>
        private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        internal val defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
        private val defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
        private val defaultPushHistoryServiceProvider: LogoutPresenter.MetroFactory
        internal val defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
        private val defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
        private val defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
        private val defaultPushHandlerProvider: Provider<DefaultPushHandler>
        private val defaultPusherSubscriberProvider: CommandParser.MetroFactory
        private val retrofitFactoryProvider: RetrofitFactory.MetroFactory
        private val sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
        internal val endpointRegistrationHandlerProvider: Provider<EndpointRegistrationHandler>
        private val defaultUnregisterUnifiedPushUseCaseProvider: MatrixSessionCache.MetroFactory
        internal val defaultPushServiceProvider: Provider<DefaultPushService>
        private val unifiedPushRemovedGatewayThrottlerProvider: Provider<UnifiedPushRemovedGatewayThrottler>
        internal val defaultBugReporterProvider: Provider<DefaultBugReporter>
        private val migrationPresenterProvider: Provider<MigrationPresenter>
        private val defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>

        /**
         * Shared by chatAppearanceStore. It creates a new store on each call, backed by the data
         * store factory from the provider.
         */
        private fun getDefaultChatAppearanceStore(): DefaultChatAppearanceStore {
            return DefaultChatAppearanceStore(defaultPreferencesDataStoreFactoryProvider())
        }

        fun analyticsService(): AnalyticsService {
            return noopAnalyticsServiceProvider()
        }

        fun bugReporter(): DefaultBugReporter {
            return defaultBugReporterProvider()
        }

        fun buildMeta(): BuildMeta {
            return providesBuildMetaProvider()
        }

        /**
         * Not cached. Every call creates a new cleaner that holds the app scope, the dispatchers
         * and the cache directory at that moment.
         */
        fun cacheCleaner(): DefaultCacheCleaner {
            return DefaultCacheCleaner(
                providesAppCoroutineScopeProvider(),
                providesCoroutineDispatchersProvider(),
                providesCacheDirectoryProvider() as File,
            )
        }

        fun chatAppearanceStore(): DefaultChatAppearanceStore {
            return getDefaultChatAppearanceStore()
        }

        fun enterpriseService(): DefaultEnterpriseService {
            // Cast from the factory's declared type. It fails at runtime if the binding ever
            // yields something other than DefaultEnterpriseService.
            return defaultEnterpriseServiceProvider() as DefaultEnterpriseService
        }

        fun featureFlagService(): DefaultFeatureFlagService {
            return defaultFeatureFlagServiceProvider()
        }

        fun getSessionGraphFactory(): SessionGraph.Factory {
            // Session graphs receive this graph, so app-scoped providers are shared with every
            // session instead of being rebuilt for each one.
            return SessionGraphImpl.FactoryImpl(thisGraphInstance)
        }

        // Worker factories keyed by the worker class they create.
        fun getWorkerProviders(): Map<KClass<*>, Any> = buildMap(3) {
            // Built inside the map builder, so every call to getWorkerProviders makes a fresh
            // factory chain rather than sharing one across calls.
            val dateFormatterFactory = DateFormatterFull.MetroFactory(
                matrixSessionCacheProvider,
                defaultFeatureFlagServiceProvider,
                providesAppForegroundStateServiceProvider,
                providesCoroutineDispatchersProvider,
                7,
            )
            // The argument order must match the constructor's parameter order. These are
            // providers, so their values are still resolved lazily when the chain is used, not
            // when it is built.
            val fetchPendingNotificationsChain = NodeChain(
                contextInstanceProvider,
                defaultPushHistoryServiceProvider,
                defaultNetworkMonitorProvider,
                defaultNotifiableEventResolverProvider,
                dateFormatterFactory,
                defaultNotificationResultProcessorProvider,
                noopAnalyticsServiceProvider,
                defaultSystemClockProvider,
                defaultFetchPushForegroundServiceManagerProvider,
                defaultBuildVersionSdkIntProvider,
                7,
            )
            // Wrapping in InstanceFactory and invoking it right away stores the built factory
            // object itself as the map value, not a provider of it.
            put(
                FetchPendingNotificationsWorker::class,
                InstanceFactory(VacuumDatabaseWorker.Factory.Impl(2, fetchPendingNotificationsChain)).invoke(),
            )
            // This factory needs only the context and the session cache.
            val searchBackfillFactory = ShareNode.MetroFactory(contextInstanceProvider, matrixSessionCacheProvider)
            put(
                SearchBackfillWorker::class,
                InstanceFactory(VacuumDatabaseWorker.Factory.Impl(1, searchBackfillFactory)).invoke(),
            )
            val vacuumDatabaseFactory = RoomFlowNode.MetroFactory(
                contextInstanceProvider,
                matrixSessionCacheProvider,
                noopAnalyticsServiceProvider,
            )
            put(
                VacuumDatabaseWorker::class,
                InstanceFactory(VacuumDatabaseWorker.Factory.Impl(0, vacuumDatabaseFactory)).invoke(),
            )
        }

        fun inject(vectorUnifiedPushMessagingReceiver: VectorUnifiedPushMessagingReceiver) {
            // Each field below is filled from a fresh provider call. Everything must be assigned
            // before the receiver handles a message, because none of these assignments are
            // guarded.
            vectorUnifiedPushMessagingReceiver.pushParser = ConnectionPool(defaultJsonProvider())
            vectorUnifiedPushMessagingReceiver.pushHandler = defaultPushHandlerProvider()
            vectorUnifiedPushMessagingReceiver.unifiedPushStore =
                sharedPreferencesUnifiedPushStoreProvider() as SharedPreferencesUnifiedPushStore
            vectorUnifiedPushMessagingReceiver.unifiedPushGatewayResolver = DefaultUnifiedPushGatewayResolver(
                DefaultPushGatewayApiFactory(retrofitFactoryProvider() as RetrofitFactory, 1),
                providesCoroutineDispatchersProvider()
            )
            // The unified push store provider is invoked again here rather than reusing the value
            // from above, so whether both fields share one instance depends on that provider's
            // scoping.
            vectorUnifiedPushMessagingReceiver.unifiedPushGatewayUrlResolver = SelectClause0Impl(
                sharedPreferencesUnifiedPushStoreProvider() as SharedPreferencesUnifiedPushStore,
                ReplaceDatabaseKey(defaultEnterpriseServiceProvider() as DefaultEnterpriseService)
            )
            vectorUnifiedPushMessagingReceiver.newGatewayHandler = Dispatcher(
                defaultPusherSubscriberProvider() as DefaultPusherSubscriber,
                defaultUserPushStoreFactoryProvider(),
                defaultPushClientSecretProvider() as DefaultPushClientSecret,
                matrixSessionCacheProvider()
            )
            // These values are resolved before the builder block so that each provider is invoked
            // once and in a fixed order, outside the apply scope.
            val unregisterUseCase = defaultUnregisterUnifiedPushUseCaseProvider() as DefaultUnregisterUnifiedPushUseCase
            val pushClientSecret = defaultPushClientSecretProvider() as DefaultPushClientSecret
            val matrixClientProvider = matrixSessionCacheProvider()
            val pushService = defaultPushServiceProvider()
            val removedGatewayThrottler = unifiedPushRemovedGatewayThrottlerProvider()
            // The builder is assigned as is, without calling build(). The receiver gets the
            // configured builder object.
            vectorUnifiedPushMessagingReceiver.removedGatewayHandler = ComponentRegistry.Builder().apply {
                interceptors = unregisterUseCase
                mappers = pushClientSecret
                keyers = matrixClientProvider
                lazyFetcherFactories = pushService
                lazyDecoderFactories = removedGatewayThrottler
            }
            vectorUnifiedPushMessagingReceiver.endpointRegistrationHandler = endpointRegistrationHandlerProvider()
            vectorUnifiedPushMessagingReceiver.fetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider()
            vectorUnifiedPushMessagingReceiver.coroutineScope = providesAppCoroutineScopeProvider()
        }

        fun lockScreenService(): DefaultLockScreenService {
            return defaultLockScreenServiceProvider()
        }

        fun migrationEntryPoint(): DefaultMxcTools {
            // A new instance is created on every call, and its property is filled after
            // construction. Readers of mxcRegex must not run before this apply block completes.
            return DefaultMxcTools().apply {
                mxcRegex = migrationPresenterProvider()
            }
        }

        /**
         * The controllers are handed out wrapped rather than directly, so callers must cope with
         * the wrapper not holding a usable value.
         */
        fun nativeCallPip() = WeakReference(defaultElementCallControllersProvider())
    }
}
