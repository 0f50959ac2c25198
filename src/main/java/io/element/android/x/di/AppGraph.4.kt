package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.provider
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaviewer.impl.profile.DefaultProfileSharedMedia
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackRegistry
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.di.NetworkBindingContainer
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.maplibre.compose.map.MapStyleState

class AppGraph {
    @Deprecated("")
    class Impl(contextInstance: ElementXApplication) : NodeFactoriesBindings {
        /**
         * Keeps the application under its concrete type for callers that need ElementXApplication
         * itself.
         */
        val contextInstance: ElementXApplication = contextInstance

        /**
         * The same object seen as a plain Context. The wiring below wraps contextInstance directly
         * in InstanceFactory rather than reading this field.
         */
        private val contextInstanceProvider: Context = contextInstance

        /**
         * This is the same object as this, held in a field so the graph itself can be handed on as
         * a dependency.
         */
        internal val thisGraphInstance: Impl = this

        /**
         * The app coroutine scope provider is handed to a large share of the bindings assigned in
         * init, from the network monitor through to the music player and push service.
         */
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>

        internal val providesSharedPreferencesProvider: Provider<SharedPreferences>

        /**
         * Some fields keep the bare factory type instead of Provider. They are assigned without a
         * provider() wrapper and only passed into other factories.
         */
        private val providesNotificationManagerCompatProvider: DefaultIntentProvider.MetroFactory

        internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>

        /**
         * This is public, unlike most providers here, and it feeds nearly every binding that does
         * I/O or background work.
         */
        val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>

        private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

        internal val defaultJsonProvider: Provider<DefaultJsonProvider>

        private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory

        private val defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPoint.MetroFactory

        private val providesBuildTypeProvider: Provider<BuildType>

        internal val providesBuildMetaProvider: Provider<BuildMeta>

        internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>

        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>

        private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory

        private val dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>

        private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory

        internal val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>

        /**
         * One client provider serves the Matrix client factory, the image loader, the retrofit
         * factory, the GIF repository and sender, and the bug reporter.
         */
        internal val providesOkHttpClientProvider: Provider<OkHttpClient>

        /**
         * This is read only by the work manager scheduler provider, which is why it stays private.
         */
        private val providesWorkManagerProvider: Provider<WorkManagerImpl>

        /**
         * The session store is one of the most widely shared providers. Authentication, session
         * observation, notifications, migrations and the bug reporter all take this same provider.
         */
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>

        internal val defaultSessionObserverProvider: Provider<DefaultSessionObserver>

        internal val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>

        private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory

        private val rustMatrixClientFactoryProvider: LoggedInPresenter.MetroFactory

        private val providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory

        private val sessionPathsFactoryProvider: RetrofitFactory.MetroFactory

        private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory

        private val androidStringProvider: DefaultTestPush.MetroFactory

        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>

        /**
         * Anything that needs a live session goes through this provider. It must be assigned
         * before the call, notification, music and bug-report wiring.
         */
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>

        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>

        private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

        private val defaultNotificationBitmapLoaderProvider: DefaultMediaPlayer.MetroFactory

        internal val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>

        private val defaultCallNotificationEventResolverProvider: CommandParser.MetroFactory

        private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory

        private val preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory

        private val aESEncryptionDecryptionServiceProvider: DefaultShareEntryPoint.MetroFactory

        private val keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>

        internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>

        internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>

        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>

        private val defaultActiveNotificationsProvider: MusicCopyPolicy.MetroFactory

        private val defaultNotificationDisplayerProvider: ImageCompressor.MetroFactory

        internal val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>

        private val defaultIntentProvider: DefaultIntentProvider.MetroFactory

        private val notificationActionIdsProvider: MusicCopyPolicy.MetroFactory

        private val defaultNotificationCreatorProvider: LoggedInPresenter.MetroFactory

        internal val defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>

        internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>

        internal val defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>

        internal val dateFormattersProvider: Provider<DateFormatters>

        // Builds the providers of the app-scoped bindings, each after the ones it depends on.
        init {
            // The scope is assigned first because most later factories take it, and Kotlin refuses
            // to read a val before its assignment in init.
            providesAppCoroutineScopeProvider = provider(AppBindingContainer.ProvidesAppCoroutineScopeMetroFactory)
            // InstanceFactory wraps the already-built application so it can go where a factory
            // expects a provider. Every context argument below is a fresh wrapper around this same
            // object.
            providesSharedPreferencesProvider =
                provider(AppBindingContainer.ProvidesSharedPreferencesMetroFactory(InstanceFactory(contextInstance)))
            // This single factory object is shared by the displayer, the active notifications, the
            // channels, the active call manager, system notifications and full-screen intent
            // permissions. All of them draw from one source.
            providesNotificationManagerCompatProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 10)
            // The network monitor needs the scope assigned above. The search backfill request
            // builder, the sync orchestrator and the pending-notification request builder read it
            // later.
            defaultNetworkMonitorProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), providesAppCoroutineScopeProvider, 18))
            providesCoroutineDispatchersProvider = provider(AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory)
            noopAnalyticsServiceProvider = provider(NoopScreenTracker.MetroFactory(7))
            // This factory is shared by the sync orchestrator, the call event resolver, the lock
            // screen, navigation state, call controllers and the active call manager.
            providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 22)
            defaultJsonProvider = provider(DefaultShareEntryPoint.MetroFactory(25))
            providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(contextInstance))
            defaultIsEnterpriseBuildProvider = DefaultLogoutEntryPoint.MetroFactory(8)
            providesBuildTypeProvider = provider(AppBindingContainer.ProvidesBuildTypeMetroFactory)
            // Build meta combines the context, the build type and the enterprise flag, so both of
            // those are assigned on the lines just before it.
            providesBuildMetaProvider = provider(
                AppBindingContainer.ProvidesBuildMetaMetroFactory(
                    InstanceFactory(contextInstance),
                    providesBuildTypeProvider,
                    defaultIsEnterpriseBuildProvider,
                )
            )
            defaultPreferencesDataStoreFactoryProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 9))
            // The builder is sized for zero single-element contributors and one collection
            // contributor, which matches the one addCollectionProvider call below. Keep the two
            // numbers in step when contributors change.
            val featureFlagSetBuilder = SetFactory.Builder<Any>(0, 1)
            // This is a collection contributor, so each element of the collection it yields goes
            // into the set, rather than the collection as a single element.
            featureFlagSetBuilder.addCollectionProvider(
                DefaultTestPush.MetroFactory(
                    RecoveryKeyLock.MetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 7),
                    10,
                )
            )
            // The flag service takes the finished set, build meta and one singleton-wrapped
            // argument. It is the only place in init where singleton is used.
            defaultFeatureFlagServiceProvider = provider(
                DefaultMediaPlayer.MetroFactory(
                    featureFlagSetBuilder.build(),
                    providesBuildMetaProvider,
                    singleton(DefaultMxcTools.MetroFactory(5)),
                    10,
                )
            )
            // The app preferences store sits on build meta and the data-store factory. The logging
            // interceptor right below reads it, and so do the channels and call controllers later.
            defaultAppPreferencesStoreProvider =
                RecoveryKeyLock.MetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 17)
            // The HTTP logging interceptor provider is created inline and not kept in a field, so
            // this binding is its only holder in this graph.
            dynamicHttpLoggingInterceptorProvider = provider(
                RecoveryKeyLock.MetroFactory(
                    defaultAppPreferencesStoreProvider,
                    provider(NetworkBindingContainer.ProvidesHttpLoggingInterceptorMetroFactory),
                    16,
                )
            )
            rustSdkMetadataProvider = RustSdkMetadata.MetroFactory(0)
            // The user agent is derived from build meta and the SDK metadata factory assigned on
            // the previous line.
            defaultUserAgentProvider = provider(MusicCopyPolicy.MetroFactory(providesBuildMetaProvider, rustSdkMetadataProvider))
            // The client needs both the user agent and the logging interceptor. That order is why
            // the preferences store, the interceptor and the user agent all come before this line.
            providesOkHttpClientProvider = provider(
                RetrofitFactory.MetroFactory(
                    MusicCopyPolicy.MetroFactory(defaultUserAgentProvider, 18),
                    dynamicHttpLoggingInterceptorProvider,
                    17,
                )
            )
            providesWorkManagerProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 21))
            // The inner provider is created inline, so the session store is the only binding here
            // that sees it. The session store also takes the dispatchers assigned near the top.
            databaseSessionStoreProvider = provider(
                RecoveryKeyLock.MetroFactory(
                    provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 18)),
                    providesCoroutineDispatchersProvider,
                    22,
                )
            )
            // The session observer watches the session store, so the store must already be
            // assigned. The scheduler, image loader, lock screen, session preferences and
            // migrations read it after.
            defaultSessionObserverProvider = provider(
                CommandParser.MetroFactory(
                    databaseSessionStoreProvider,
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    19,
                )
            )
            // The scheduler takes both the work manager and the session observer, so it comes
            // after both.
            defaultWorkManagerSchedulerProvider =
                provider(RecoveryKeyLock.MetroFactory(providesWorkManagerProvider, defaultSessionObserverProvider, 24))
            defaultSystemClockProvider = NoopScreenTracker.MetroFactory(12)
            // The search backfill factory is a concrete Factory.Impl built once and wrapped, and
            // it is passed only to the Matrix client factory below. Its request builder reads the
            // network monitor, and its work goes through the scheduler.
            val searchBackfillServiceFactory = InstanceFactory(
                RustSearchBackfillService.Factory.Impl(
                    ShareNode.MetroFactory(
                        InstanceFactory(
                            DefaultSearchBackfillRequestBuilder.Factory.Impl(LoginFlowNode.MetroFactory(defaultNetworkMonitorProvider))
                        ),
                        defaultWorkManagerSchedulerProvider,
                    )
                )
            )
            // This builds one client factory instance with ten providers, including the search
            // backfill factory and a factory over the OkHttp client. It is wrapped so the session
            // factory below receives that single object.
            val rustMatrixClientImplFactory = InstanceFactory(
                RustMatrixClient.Factory.Impl(
                    MapStyleState(
                        databaseSessionStoreProvider,
                        providesAppCoroutineScopeProvider,
                        providesCoroutineDispatchersProvider,
                        defaultSystemClockProvider,
                        DefaultMxcTools.MetroFactory(13),
                        defaultFeatureFlagServiceProvider,
                        noopAnalyticsServiceProvider,
                        defaultWorkManagerSchedulerProvider,
                        searchBackfillServiceFactory,
                        MusicCopyPolicy.MetroFactory(providesOkHttpClientProvider, 12),
                    )
                )
            )
            // The Matrix client factory gathers the cache directory, the session store, the user
            // agent, the flags and the client factory above. Both the enterprise service and the
            // authentication service take it.
            rustMatrixClientFactoryProvider = LoggedInPresenter.MetroFactory(
                providesCacheDirectoryProvider,
                providesAppCoroutineScopeProvider,
                providesCoroutineDispatchersProvider,
                databaseSessionStoreProvider,
                defaultUserAgentProvider,
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 21),
                noopAnalyticsServiceProvider,
                defaultFeatureFlagServiceProvider,
                RustSdkMetadata.MetroFactory(1),
                DefaultMxcTools.MetroFactory(15),
                DefaultLogoutEntryPoint.MetroFactory(6),
                rustMatrixClientImplFactory,
            )
            providesBaseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(contextInstance))
            // Session paths need both the base directory and the cache directory, so this line
            // comes after the base directory line and the cache directory assigned near the top.
            sessionPathsFactoryProvider = RetrofitFactory.MetroFactory(providesBaseDirectoryProvider, providesCacheDirectoryProvider, 13)
            // The enterprise service builds on session paths and the client factory. It is passed
            // on to authentication, notifications, push, Firebase and the bug reporter URL.
            defaultEnterpriseServiceProvider = DefaultMediaPlayer.MetroFactory(
                RetrofitFactory.MetroFactory(sessionPathsFactoryProvider, rustMatrixClientFactoryProvider, 11),
                defaultJsonProvider,
                providesCoroutineDispatchersProvider,
                2,
            )
            // String lookup is backed by the application's Resources. The same factory feeds the
            // OAuth redirect URL, notification text, date formatting and error state.
            androidStringProvider = DefaultTestPush.MetroFactory(
                AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(contextInstance)),
                15,
            )
            defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0)
            // Authentication needs session paths, the session store, the client factory and the
            // enterprise service. Every one of them is assigned above.
            rustMatrixAuthenticationServiceProvider = provider(
                DefaultVoiceRecorder.MetroFactory(
                    sessionPathsFactoryProvider,
                    providesCoroutineDispatchersProvider,
                    databaseSessionStoreProvider,
                    rustMatrixClientFactoryProvider,
                    DefaultMxcTools.MetroFactory(9),
                    RetrofitFactory.MetroFactory(providesBuildMetaProvider, defaultOAuthRedirectUrlProvider, 12),
                    defaultEnterpriseServiceProvider,
                    defaultFeatureFlagServiceProvider,
                    DefaultLogoutEntryPoint.MetroFactory(7),
                )
            )
            // The session cache wraps authentication and one sync orchestrator factory instance.
            // The orchestrator watches foreground state and the network monitor.
            matrixSessionCacheProvider = provider(
                MatrixSessionCache.MetroFactory(
                    rustMatrixAuthenticationServiceProvider,
                    InstanceFactory(
                        SyncOrchestrator.Factory.Impl(
                            NotLoggedInFlowNode.MetroFactory(
                                providesAppForegroundStateServiceProvider,
                                defaultNetworkMonitorProvider,
                                providesCoroutineDispatchersProvider,
                                noopAnalyticsServiceProvider,
                            )
                        )
                    ),
                    noopAnalyticsServiceProvider,
                    0,
                )
            )
            // The image loader holder combines a context-and-OkHttp factory with the session
            // observer.
            defaultImageLoaderHolderProvider = provider(
                RetrofitFactory.MetroFactory(
                    ImageCompressor.MetroFactory(InstanceFactory(contextInstance), providesOkHttpClientProvider, 1),
                    defaultSessionObserverProvider,
                    14,
                )
            )
            defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
            // The bitmap loader reads the SDK-int factory assigned just before it.
            defaultNotificationBitmapLoaderProvider = DefaultMediaPlayer.MetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                DefaultMxcTools.MetroFactory(18),
                13,
            )
            defaultCurrentCallServiceProvider = provider(DefaultLogoutEntryPoint.MetroFactory(4))
            // The call event resolver reads the session cache, so it cannot move above the session
            // cache line.
            defaultCallNotificationEventResolverProvider = CommandParser.MetroFactory(
                androidStringProvider,
                providesAppForegroundStateServiceProvider,
                matrixSessionCacheProvider,
                15,
            )
            providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
            preferencesLockScreenStoreProvider =
                HomeTabNodes.MetroFactory(defaultPreferencesDataStoreFactoryProvider, providesLockScreenConfigProvider, 9)
            // The encryption service stays a bare factory, while the key store repository below is
            // wrapped with provider(). Both are shared by the biometric manager, the PIN manager
            // and the local recovery key store.
            aESEncryptionDecryptionServiceProvider = DefaultShareEntryPoint.MetroFactory(28)
            keyStoreSecretKeyRepositoryProvider = provider(DefaultShareEntryPoint.MetroFactory(29))
            defaultBiometricAuthenticatorManagerProvider = provider(
                RoomDetailsEditPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    preferencesLockScreenStoreProvider,
                    providesLockScreenConfigProvider,
                    aESEncryptionDecryptionServiceProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                )
            )
            defaultPinCodeManagerProvider = provider(
                CommandParser.MetroFactory(
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    preferencesLockScreenStoreProvider,
                    3,
                )
            )
            // The lock screen service combines the PIN manager and the biometric manager, so both
            // are assigned first. The drawer manager and the conversation service read this
            // service later.
            defaultLockScreenServiceProvider = provider(
                DefaultFtueService.MetroFactory(
                    providesLockScreenConfigProvider,
                    preferencesLockScreenStoreProvider,
                    defaultPinCodeManagerProvider,
                    providesAppCoroutineScopeProvider,
                    defaultSessionObserverProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultBiometricAuthenticatorManagerProvider,
                )
            )
            defaultActiveNotificationsProvider = MusicCopyPolicy.MetroFactory(providesNotificationManagerCompatProvider, 24)
            defaultNotificationDisplayerProvider =
                ImageCompressor.MetroFactory(InstanceFactory(contextInstance), providesNotificationManagerCompatProvider, 5)
            defaultNotificationChannelsProvider = provider(
                DefaultProfileMusic.MetroFactory(
                    providesNotificationManagerCompatProvider,
                    androidStringProvider,
                    InstanceFactory(contextInstance),
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                )
            )
            defaultIntentProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), DefaultMxcTools.MetroFactory(1))
            notificationActionIdsProvider = MusicCopyPolicy.MetroFactory(providesBuildMetaProvider, 26)
            // The creator takes five separate notification factories built in place, each with its
            // own trailing argument. None of them is shared with other bindings.
            defaultNotificationCreatorProvider = LoggedInPresenter.MetroFactory(
                InstanceFactory(contextInstance),
                defaultNotificationChannelsProvider,
                androidStringProvider,
                providesBuildMetaProvider,
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultSystemClockProvider,
                    notificationActionIdsProvider,
                    19,
                ),
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    21,
                ),
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    22,
                ),
                defaultNotificationBitmapLoaderProvider,
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    20,
                ),
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    23,
                ),
            )
            defaultAppNavigationStateServiceProvider = provider(
                RecoveryKeyLock.MetroFactory(providesAppForegroundStateServiceProvider, providesAppCoroutineScopeProvider, 25)
            )
            // This is the deepest chain in the graph. It reads the displayer, the creator, the
            // bitmap loader, the enterprise service, the session store, navigation state, the
            // session cache, the image loader, active notifications, the lock screen and the
            // session observer, so it has to come after all of them.
            defaultNotificationDrawerManagerProvider = provider(
                DefaultPushService.MetroFactory(
                    defaultNotificationDisplayerProvider,
                    RootPresenter.MetroFactory(
                        defaultNotificationDisplayerProvider,
                        IntentResolver.MetroFactory(
                            defaultNotificationCreatorProvider,
                            CommandParser.MetroFactory(
                                defaultNotificationBitmapLoaderProvider,
                                androidStringProvider,
                                defaultNotificationCreatorProvider,
                                17,
                            ),
                            RecoveryKeyLock.MetroFactory(androidStringProvider, defaultNotificationCreatorProvider, 18),
                            defaultActiveNotificationsProvider,
                            7,
                        ),
                        defaultEnterpriseServiceProvider,
                        databaseSessionStoreProvider,
                        noopAnalyticsServiceProvider,
                        9,
                        false,
                    ),
                    defaultAppNavigationStateServiceProvider,
                    providesAppCoroutineScopeProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultActiveNotificationsProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                )
            )
            // The active call manager feeds a factory from the drawer manager assigned just above,
            // and it also reads the call event resolver and the current call service.
            defaultActiveCallManagerProvider = provider(
                LoggedInPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    CommandParser.MetroFactory(
                        matrixSessionCacheProvider,
                        defaultNotificationDrawerManagerProvider,
                        defaultCallNotificationEventResolverProvider,
                        16,
                    ),
                    LogoutPresenter.MetroFactory(
                        InstanceFactory(contextInstance),
                        matrixSessionCacheProvider,
                        defaultImageLoaderHolderProvider,
                        defaultNotificationBitmapLoaderProvider,
                        1,
                    ),
                    providesNotificationManagerCompatProvider,
                    matrixSessionCacheProvider,
                    defaultCurrentCallServiceProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultImageLoaderHolderProvider,
                    defaultSystemClockProvider,
                )
            )
            defaultActiveRoomsHolderProvider = provider(NoopScreenTracker.MetroFactory(10))
            // The call controllers need the active call manager, so they follow it. The entry
            // point below then wraps a factory over these controllers.
            defaultElementCallControllersProvider = provider(
                DefaultElementCallControllers.MetroFactory(
                    InstanceFactory(contextInstance),
                    matrixSessionCacheProvider,
                    DefaultMxcTools.MetroFactory(8),
                    defaultCurrentCallServiceProvider,
                    defaultActiveCallManagerProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    defaultFeatureFlagServiceProvider,
                )
            )
            // The entry point is read again by the notification result processor, which is why it
            // is assigned well before the push wiring.
            defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
                InstanceFactory(contextInstance),
                defaultActiveCallManagerProvider,
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultElementCallControllersProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                ),
                defaultFeatureFlagServiceProvider,
                providesAppCoroutineScopeProvider,
                1,
            )
            liveLocationSharingCoordinatorProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSystemClockProvider, 10))
            sharedPreferencesMusicAutoDownloadStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 4))
            // The offline store needs the session cache. The track resolver and the player below
            // both take this same provider.
            musicOfflineStoreProvider = provider(
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    matrixSessionCacheProvider,
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    16,
                )
            )
            // The registry is a single provider. The player and the inner factory that pairs
            // registry and resolver both take it, so they see the same source.
            musicTrackRegistryProvider = provider(MusicTrackRegistry.MetroFactory(0))
            sharedPreferencesTrackTagsStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 7))
            musicTrackResolverProvider = provider(
                MusicTrackResolver.MetroFactory(
                    matrixSessionCacheProvider,
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 3),
                    sharedPreferencesTrackTagsStoreProvider,
                    musicOfflineStoreProvider,
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    0,
                )
            )
            sharedPreferencesMusicSettingsStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 5))
            sharedPreferencesTrackPositionStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 6))
            // The player is built last among the music bindings because it reads the registry, the
            // resolver, the offline store and all four preference stores.
            defaultMusicPlayerProvider = provider(
                DefaultMusicPlayer.MetroFactory(
                    RetrofitFactory.MetroFactory(
                        InstanceFactory(contextInstance),
                        RecoveryKeyLock.MetroFactory(musicTrackRegistryProvider, musicTrackResolverProvider, 15),
                        15,
                    ),
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 2),
                    musicTrackRegistryProvider,
                    musicTrackResolverProvider,
                    sharedPreferencesTrackPositionStoreProvider,
                    sharedPreferencesTrackTagsStoreProvider,
                    musicOfflineStoreProvider,
                    sharedPreferencesMusicSettingsStoreProvider,
                    RetrofitFactory.MetroFactory(
                        sharedPreferencesMusicAutoDownloadStoreProvider,
                        DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 1),
                        16,
                    ),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                )
            )
            // The session preferences store factory is read later by one migration and by the
            // media optimization config.
            defaultSessionPreferencesStoreFactoryProvider =
                provider(ImageCompressor.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 4))
            // Received notifiable events go through the drawer manager, so this line follows it.
            defaultOnNotifiableEventReceivedProvider =
                RecoveryKeyLock.MetroFactory(defaultNotificationDrawerManagerProvider, providesAppCoroutineScopeProvider, 19)
            notificationClickHandlerProvider = provider(DefaultMxcTools.MetroFactory(28))
            defaultFetchPushForegroundServiceManagerProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 14))
            // One push database provider serves both the push history service and the push data
            // store.
            providesPushDatabaseProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 11))
            defaultPushHistoryServiceProvider = LogoutPresenter.MetroFactory(
                providesPushDatabaseProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                InstanceFactory(contextInstance),
            )
            fallbackNotificationFactoryProvider = MusicCopyPolicy.MetroFactory(defaultSystemClockProvider, 25)
            defaultLocaleChangeObserverProvider =
                provider(DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 2))
            // Three separate constant factories are used here. Clock and timezone feed the local
            // date-time factory, and the locale feeds the duration formatter.
            providesTimezoneProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`
            providesLocaleProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$1`
            providesClockProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE
            // Date formatters depend on the locale change observer assigned just before the
            // constants.
            dateFormattersProvider = provider(MusicCopyPolicy.MetroFactory(defaultLocaleChangeObserverProvider, 7))
            localDateTimeProvider = RecoveryKeyLock.MetroFactory(providesClockProvider, providesTimezoneProvider, 5)
            defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(localDateTimeProvider, dateFormattersProvider, 10)
            // The push data store pairs the database with a chain of formatters built only from
            // strings, local date-time and the date formatters above.
            defaultPushDataStoreProvider = DateFormatterFull.MetroFactory(
                providesPushDatabaseProvider,
                RootPresenter.MetroFactory(
                    DateFormatterFull.MetroFactory(
                        androidStringProvider,
                        localDateTimeProvider,
                        dateFormattersProvider,
                        defaultDateFormatterDayProvider,
                        0,
                    ),
                    CommandParser.MetroFactory(androidStringProvider, localDateTimeProvider, dateFormattersProvider, 11),
                    defaultDateFormatterDayProvider,
                    RecoveryKeyLock.MetroFactory(localDateTimeProvider, dateFormattersProvider, 2),
                    RecoveryKeyLock.MetroFactory(localDateTimeProvider, dateFormattersProvider, 3),
                    7,
                ),
                providesCoroutineDispatchersProvider,
                defaultPreferencesDataStoreFactoryProvider,
                8,
            )
            defaultMutableBatteryOptimizationStoreProvider = MusicCopyPolicy.MetroFactory(defaultPushDataStoreProvider, 28)
            defaultUserPushStoreFactoryProvider = provider(
                ImageCompressor.MetroFactory(InstanceFactory(contextInstance), defaultPreferencesDataStoreFactoryProvider, 9)
            )
            // The result processor reads push history, battery optimization, the fallback factory,
            // the user push store, the received-event handler, the call entry point and the
            // channels. All of these are assigned above.
            defaultNotificationResultProcessorProvider = provider(
                DefaultPushService.MetroFactory(
                    defaultPushHistoryServiceProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    fallbackNotificationFactoryProvider,
                    defaultUserPushStoreFactoryProvider,
                    LogoutPresenter.MetroFactory(
                        defaultActiveNotificationsProvider,
                        defaultNotificationDisplayerProvider,
                        InstanceFactory(contextInstance),
                        androidStringProvider,
                        24,
                    ),
                    defaultOnNotifiableEventReceivedProvider,
                    defaultElementCallEntryPointProvider,
                    defaultNotificationChannelsProvider,
                    providesAppCoroutineScopeProvider,
                )
            )
            diagnosticPushHandlerProvider = provider(DefaultMxcTools.MetroFactory(27))
            dataStorePushClientSecretStoreProvider =
                DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 7)
            // The client secret pairs a generator factory with the data-store-backed secret store
            // assigned on the previous line.
            defaultPushClientSecretProvider =
                DefaultTestPush.MetroFactory(NoopScreenTracker.MetroFactory(1), dataStorePushClientSecretStoreProvider)
            // The push handler reuses the scheduler, and it takes a pending-notification request
            // builder instance that reads the SDK int, the network monitor and the flags.
            defaultPushHandlerProvider = provider(
                HomePresenter.MetroFactory(
                    MusicCopyPolicy.MetroFactory(defaultPushDataStoreProvider, 27),
                    defaultPushClientSecretProvider,
                    providesBuildMetaProvider,
                    diagnosticPushHandlerProvider,
                    defaultPushHistoryServiceProvider,
                    defaultUserPushStoreFactoryProvider,
                    noopAnalyticsServiceProvider,
                    defaultSystemClockProvider,
                    defaultWorkManagerSchedulerProvider,
                    InstanceFactory(
                        DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl(
                            RoomListSearchDataSource.MetroFactory(
                                defaultBuildVersionSdkIntProvider,
                                defaultNetworkMonitorProvider,
                                defaultFeatureFlagServiceProvider,
                            )
                        )
                    ),
                    defaultNotificationResultProcessorProvider,
                    providesCoroutineDispatchersProvider,
                )
            )
            defaultPusherSubscriberProvider = CommandParser.MetroFactory(
                providesBuildMetaProvider,
                defaultPushClientSecretProvider,
                defaultUserPushStoreFactoryProvider,
                14,
            )
            defaultFirebaseGatewayProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultEnterpriseServiceProvider, 1)
            sharedPreferencesFirebaseStoreProvider =
                DefaultOAuthRedirectUrlProvider.MetroFactory(providesSharedPreferencesProvider, 5)
            // This retrofit factory is built on the OkHttp client and the JSON provider, and the
            // push gateway factory below is its only consumer.
            retrofitFactoryProvider = RetrofitFactory.MetroFactory(
                MusicCopyPolicy.MetroFactory(providesOkHttpClientProvider, 17),
                defaultJsonProvider,
                0,
            )
            sharedPreferencesUnifiedPushStoreProvider =
                ImageCompressor.MetroFactory(InstanceFactory(contextInstance), providesSharedPreferencesProvider, 8)
            endpointRegistrationHandlerProvider = provider(DefaultMxcTools.MetroFactory(29))
            defaultUnregisterUnifiedPushUseCaseProvider = MatrixSessionCache.MetroFactory(
                InstanceFactory(contextInstance),
                sharedPreferencesUnifiedPushStoreProvider,
                defaultPusherSubscriberProvider,
                28,
            )
            defaultIsPlayServiceAvailableProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 15)
            val pushGatewayFactory = DefaultTestPush.MetroFactory(
                DefaultTestPush.MetroFactory(MusicCopyPolicy.MetroFactory(retrofitFactoryProvider, 29), 12),
                0,
            )
            // The builder is sized for two single-element contributors and no collection
            // contributors, which matches the two addProvider calls that follow. The first
            // contributor uses the unified push store, and the second uses the Firebase store.
            val pushProviderSetBuilder = SetFactory.Builder<Any>(2, 0)
            pushProviderSetBuilder.addProvider(
                MusicTrackResolver.MetroFactory(
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 16),
                    ImageCompressor.MetroFactory(InstanceFactory(contextInstance), endpointRegistrationHandlerProvider, 7),
                    defaultUnregisterUnifiedPushUseCaseProvider,
                    defaultPushClientSecretProvider,
                    sharedPreferencesUnifiedPushStoreProvider,
                    RecoveryKeyLock.MetroFactory(defaultPushClientSecretProvider, sharedPreferencesUnifiedPushStoreProvider, 21),
                    6,
                )
            )
            pushProviderSetBuilder.addProvider(
                RootNavStateFlowFactory.MetroFactory(
                    sharedPreferencesFirebaseStoreProvider,
                    defaultPusherSubscriberProvider,
                    defaultIsPlayServiceAvailableProvider,
                    RetrofitFactory.MetroFactory(
                        DefaultOAuthRedirectUrlProvider.MetroFactory(defaultIsPlayServiceAvailableProvider, 3),
                        DefaultOAuthRedirectUrlProvider.MetroFactory(defaultIsPlayServiceAvailableProvider, 4),
                        20,
                    ),
                    defaultFirebaseGatewayProvider,
                    5,
                )
            )
            // The push service takes the finished provider set, the gateway factory, the secret
            // store, the data store and battery optimization. It comes after every push binding
            // above it.
            defaultPushServiceProvider = provider(
                DefaultPushService.MetroFactory(
                    pushGatewayFactory,
                    defaultUserPushStoreFactoryProvider,
                    pushProviderSetBuilder.build(),
                    MusicCopyPolicy.MetroFactory(defaultUserPushStoreFactoryProvider, 23),
                    defaultSessionObserverProvider,
                    dataStorePushClientSecretStoreProvider,
                    defaultPushDataStoreProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    DateFormatterFull.MetroFactory(
                        defaultEnterpriseServiceProvider,
                        defaultNotificationCreatorProvider,
                        defaultNotificationDisplayerProvider,
                        databaseSessionStoreProvider,
                        9,
                    ),
                )
            )
            unifiedPushRemovedGatewayThrottlerProvider =
                provider(DefaultOAuthRedirectUrlProvider.MetroFactory(providesAppCoroutineScopeProvider, 6))
            providesCircleRecorderProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), providesCacheDirectoryProvider, 2))
            providesCircleSenderProvider = provider(DefaultLocationService.MetroFactory(providesCoroutineDispatchersProvider, 3))
            providesGifRepositoryProvider = provider(
                HomeTabNodes.MetroFactory(providesOkHttpClientProvider, providesCoroutineDispatchersProvider, 4)
            )
            providesGifSenderProvider = provider(
                CommandParser.MetroFactory(
                    providesOkHttpClientProvider,
                    providesCoroutineDispatchersProvider,
                    providesCacheDirectoryProvider,
                    2,
                )
            )
            providesRecentGifsStoreProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 2))
            defaultSeenInvitesStoreFactoryProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 6))
            deviceUnlockCallbackHolderProvider = provider(DefaultLogoutEntryPoint.MetroFactory(22))
            // This is held in a local so that the announcement service and the factory wrapped
            // around it share one store factory.
            val announcementStoreFactory = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
                announcementStoreFactory,
                DefaultTestPush.MetroFactory(announcementStoreFactory, 1),
                1,
            )
            preferencesCrashDataStoreProvider = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 28)
            defaultBugReporterUrlProvider = DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(9),
                defaultEnterpriseServiceProvider,
                databaseSessionStoreProvider,
                9,
            )
            defaultScreenshotHolderProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 21))
            rustTracingServiceProvider = MusicCopyPolicy.MetroFactory(providesBuildMetaProvider, 13)
            // The bug reporter reads the screenshot holder, crash store, OkHttp client, user
            // agent, session store, build meta, report URL, SDK metadata, session cache and
            // tracing. All of them are already assigned.
            defaultBugReporterProvider = provider(
                DefaultBugReporter.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    defaultScreenshotHolderProvider,
                    preferencesCrashDataStoreProvider,
                    providesCoroutineDispatchersProvider,
                    providesOkHttpClientProvider,
                    defaultUserAgentProvider,
                    databaseSessionStoreProvider,
                    providesBuildMetaProvider,
                    defaultBugReporterUrlProvider,
                    rustSdkMetadataProvider,
                    matrixSessionCacheProvider,
                    rustTracingServiceProvider,
                )
            )
            // The log files remover is built from the bug reporter. It is used both as a migration
            // on its own and through appMigration01Provider.
            defaultLogFilesRemoverProvider = DefaultLocationService.MetroFactory(defaultBugReporterProvider, 29)
            appMigration01Provider = DefaultTestPush.MetroFactory(defaultLogFilesRemoverProvider, 8)
            val migrationStoreFactory = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 19)
            // The builder is sized for ten single-element contributors, which matches the ten
            // addProvider calls below. Update the count with the list.
            val migrationSetBuilder = SetFactory.Builder<Any>(10, 0)
            migrationSetBuilder.addProvider(DefaultLocationService.MetroFactory(defaultAnnouncementServiceProvider, 22))
            migrationSetBuilder.addProvider(HomeTabNodes.MetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 19))
            migrationSetBuilder.addProvider(
                HomeTabNodes.MetroFactory(databaseSessionStoreProvider, defaultWorkManagerSchedulerProvider, 20)
            )
            migrationSetBuilder.addProvider(HomeTabNodes.MetroFactory(databaseSessionStoreProvider, providesCacheDirectoryProvider, 18))
            migrationSetBuilder.addProvider(DefaultLocationService.MetroFactory(defaultLogFilesRemoverProvider, 21))
            migrationSetBuilder.addProvider(
                HomeTabNodes.MetroFactory(databaseSessionStoreProvider, defaultSessionPreferencesStoreFactoryProvider, 16)
            )
            // The same factory object is added on its own here and is also wrapped by another
            // contributor a few lines down.
            migrationSetBuilder.addProvider(appMigration01Provider)
            migrationSetBuilder.addProvider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 17))
            migrationSetBuilder.addProvider(HomeTabNodes.MetroFactory(databaseSessionStoreProvider, providesBaseDirectoryProvider, 17))
            migrationSetBuilder.addProvider(DefaultLocationService.MetroFactory(appMigration01Provider, 20))
            // The migration presenter receives the finished set together with its own store
            // factory.
            migrationPresenterProvider = provider(RetrofitFactory.MetroFactory(migrationStoreFactory, migrationSetBuilder.build(), 6))
            defaultCacheServiceProvider = provider(DefaultCacheService.MetroFactory(0))
            defaultSystemNotificationsEnabledProvider =
                provider(DefaultLocationService.MetroFactory(providesNotificationManagerCompatProvider, 25))
            defaultRageShakeProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 20))
            androidClipboardHelperProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 26))
            defaultDateTimeObserverProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 28))
            defaultUpdateInstallerProvider = provider(
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    16,
                )
            )
            defaultDurationFormatterProvider =
                provider(RecoveryKeyLock.MetroFactory(defaultLocaleChangeObserverProvider, providesLocaleProvider, 4))
            providesSnackbarDispatcherProvider = provider(AppBindingContainer.ProvidesSnackbarDispatcherMetroFactory)
            defaultEmojibaseProvider = provider(
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    17,
                )
            )
            fullScreenIntentPermissionsPresenterProvider = provider(
                RootPresenter.MetroFactory(
                    defaultBuildVersionSdkIntProvider,
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 23),
                    providesBuildMetaProvider,
                    providesNotificationManagerCompatProvider,
                    defaultPreferencesDataStoreFactoryProvider,
                    8,
                    false,
                )
            )
            // The local recovery key store reuses the key store repository and the encryption
            // service that the lock screen also uses.
            defaultLocalRecoveryKeyStoreProvider = provider(
                DateFormatterFull.MetroFactory(
                    defaultPreferencesDataStoreFactoryProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    defaultSessionObserverProvider,
                    4,
                )
            )
            defaultLoginPasswordHandoffProvider = provider(DefaultMxcTools.MetroFactory(6))
            defaultPairedRecoveryKeyHandoffProvider = provider(DefaultMxcTools.MetroFactory(7))
            defaultOAuthActionFlowProvider = provider(DefaultMxcTools.MetroFactory(25))
            defaultPermissionsStoreProvider = MusicCopyPolicy.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 21)
            defaultPermissionStateProvider =
                provider(ImageCompressor.MetroFactory(InstanceFactory(contextInstance), defaultPermissionsStoreProvider, 3))
            defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))
            // The media repo factory is a concrete Factory.Impl built here and wrapped, so this
            // resolver is its only user.
            defaultNotifiableEventResolverProvider = provider(
                DefaultPushService.MetroFactory(
                    androidStringProvider,
                    matrixSessionCacheProvider,
                    InstanceFactory(
                        DefaultNotificationMediaRepo.Factory.Impl(
                            DefaultNotificationMediaRepo.MetroFactory(providesCacheDirectoryProvider, DefaultMxcTools.MetroFactory(0))
                        )
                    ),
                    InstanceFactory(contextInstance),
                    defaultPermalinkParserProvider,
                    defaultCallNotificationEventResolverProvider,
                    fallbackNotificationFactoryProvider,
                    defaultFeatureFlagServiceProvider,
                    databaseSessionStoreProvider,
                )
            )
            // The conversation service reads the lock screen service and the session observer
            // along with the notification and image loaders.
            defaultNotificationConversationServiceProvider = provider(
                DefaultProfileSharedMedia.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultNotificationBitmapLoaderProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                )
            )
            defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 10))
            defaultRageshakeFeatureAvailabilityProvider = DefaultLocationService.MetroFactory(defaultBugReporterUrlProvider, 27)
            defaultRageshakePreferencesPresenterProvider = DefaultMediaPlayer.MetroFactory(
                defaultRageShakeProvider,
                MusicCopyPolicy.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1),
                defaultRageshakeFeatureAvailabilityProvider,
                8,
            )
            noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(8)
            androidFileSizeFormatterProvider =
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultBuildVersionSdkIntProvider, 25)
            androidToastHelperProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 1)
            // This graph is passed in while init is still running. Anything that reads fields
            // assigned after this line during construction would find them still null.
            defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(this))
            // This config reads the session preferences store factory and the feature flags, and
            // both are assigned earlier.
            defaultMediaOptimizationConfigProviderFactoryProvider = RecoveryKeyLock.MetroFactory(
                defaultSessionPreferencesStoreFactoryProvider,
                defaultFeatureFlagServiceProvider,
                12,
            )
        }
    }
}
