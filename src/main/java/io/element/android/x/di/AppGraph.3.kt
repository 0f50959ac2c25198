package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl
import dev.zacsweers.metro.Provider
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.circles.impl.CircleRecorder
import io.element.android.features.circles.impl.CircleSender
import io.element.android.features.gifs.impl.GifRepository
import io.element.android.features.gifs.impl.GifSender
import io.element.android.features.gifs.impl.RecentGifsStore
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.appupdate.impl.DefaultUpdateInstaller
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer.ProvidesClockMetroFactory
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.keyescrow.impl.DefaultLocalRecoveryKeyStore
import io.element.android.libraries.keyescrow.impl.DefaultLoginPasswordHandoff
import io.element.android.libraries.keyescrow.impl.DefaultPairedRecoveryKeyHandoff
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.musicplayer.impl.MusicTrackRegistry
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicAutoDownloadStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicSettingsStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackPositionStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackTagsStore
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Impl lives inside AppGraph and is reached as AppGraph.Impl. Its only supertype is
 * NodeFactoriesBindings; it does not implement AppGraph.
 */
interface AppGraph {
    /**
     * Implementation of the application dependency graph.
     * Holds the provider fields for the graph's bindings.
     */
    @Deprecated("")
    class Impl : NodeFactoriesBindings {
        /**
         * Every field in Impl is lateinit and none is set here, so a new Impl holds nothing usable
         * until each field it will read has been assigned. Reading a field before that throws
         * UninitializedPropertyAccessException. The error surfaces at the read, not at the
         * assignment, so a wrong assignment order only shows up once something reads a field that
         * is still unset.
         */
        lateinit var contextInstance: ElementXApplication
        /**
         * This is private and typed as the plain Context, unlike the public ElementXApplication
         * field above. Only Impl can read or assign it.
         */
        private lateinit var contextInstanceProvider: Context
        /**
         * The graph holds a reference to itself. It is typed as Impl rather than an interface, so
         * anything given this reference can reach every internal provider field in the module.
         */
        internal lateinit var thisGraphInstance: Impl
        /**
         * Internal fields are the part of the graph that other classes in the same module may
         * read. Private fields are used only inside Impl. Changing a field from private to
         * internal widens what outside code can depend on.
         */
        internal lateinit var providesAppCoroutineScopeProvider: Provider<CoroutineScope>
        /**
         * lateinit allows only non-null, non-primitive types, so every binding here must be
         * present once assigned. To model an absent value, the declaration itself has to change; a
         * null cannot be stored.
         */
        internal lateinit var providesSharedPreferencesProvider: Provider<SharedPreferences>
        private lateinit var providesNotificationManagerCompatProvider: DefaultIntentProvider.MetroFactory
        internal lateinit var defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        /**
         * This provider has no modifier, so it is public like contextInstance and is the only
         * Provider field visible outside the module.
         */
        lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        internal lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
        internal lateinit var defaultJsonProvider: Provider<DefaultJsonProvider>
        /**
         * AppBindingContainer is not imported, so it resolves from this file's own package,
         * io.element.android.x.di. Moving the file to another package breaks this reference unless
         * an import is added.
         */
        private lateinit var providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        private lateinit var defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPoint.MetroFactory
        private lateinit var providesBuildTypeProvider: Provider<BuildType>
        internal lateinit var providesBuildMetaProvider: Provider<BuildMeta>
        internal lateinit var defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        private lateinit var defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory
        private lateinit var dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        private lateinit var rustSdkMetadataProvider: RustSdkMetadata.MetroFactory
        internal lateinit var defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
        /**
         * A Provider is read by invoking it. Holding the Provider rather than an OkHttpClient lets
         * a caller defer getting the client until it is needed.
         */
        internal lateinit var providesOkHttpClientProvider: Provider<OkHttpClient>
        private lateinit var providesWorkManagerProvider: Provider<WorkManagerImpl>
        /**
         * Because these are var, any field can be reassigned after setup. A caller that already
         * copied the old provider keeps using it, so two readers can end up holding different
         * providers for the same binding.
         */
        internal lateinit var databaseSessionStoreProvider: Provider<DatabaseSessionStore>
        internal lateinit var defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        internal lateinit var defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory
        private lateinit var rustMatrixClientFactoryProvider: LoggedInPresenter.MetroFactory
        private lateinit var providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        private lateinit var sessionPathsFactoryProvider: RetrofitFactory.MetroFactory
        private lateinit var defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
        private lateinit var androidStringProvider: DefaultTestPush.MetroFactory
        private lateinit var defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        internal lateinit var rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
        internal lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>
        internal lateinit var defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
        private lateinit var defaultNotificationBitmapLoaderProvider: DefaultMediaPlayer.MetroFactory
        internal lateinit var defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        private lateinit var defaultCallNotificationEventResolverProvider: CommandParser.MetroFactory
        private lateinit var providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory
        private lateinit var preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory
        private lateinit var aESEncryptionDecryptionServiceProvider: DefaultShareEntryPoint.MetroFactory
        private lateinit var keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        internal lateinit var defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        internal lateinit var defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        internal lateinit var defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        private lateinit var defaultActiveNotificationsProvider: MusicCopyPolicy.MetroFactory
        private lateinit var defaultNotificationDisplayerProvider: ImageCompressor.MetroFactory
        internal lateinit var defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        private lateinit var defaultIntentProvider: DefaultIntentProvider.MetroFactory
        private lateinit var notificationActionIdsProvider: MusicCopyPolicy.MetroFactory
        private lateinit var defaultNotificationCreatorProvider: LoggedInPresenter.MetroFactory
        internal lateinit var defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        internal lateinit var defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        internal lateinit var defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
        internal lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
        internal lateinit var defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
        private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
        internal lateinit var liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
        internal lateinit var sharedPreferencesMusicAutoDownloadStoreProvider: Provider<SharedPreferencesMusicAutoDownloadStore>
        internal lateinit var musicOfflineStoreProvider: Provider<MusicOfflineStore>
        private lateinit var musicTrackRegistryProvider: Provider<MusicTrackRegistry>
        private lateinit var sharedPreferencesTrackTagsStoreProvider: Provider<SharedPreferencesTrackTagsStore>
        internal lateinit var musicTrackResolverProvider: Provider<MusicTrackResolver>
        private lateinit var sharedPreferencesMusicSettingsStoreProvider: Provider<SharedPreferencesMusicSettingsStore>
        private lateinit var sharedPreferencesTrackPositionStoreProvider: Provider<SharedPreferencesTrackPositionStore>
        internal lateinit var defaultMusicPlayerProvider: Provider<DefaultMusicPlayer>
        internal lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
        private lateinit var defaultOnNotifiableEventReceivedProvider: RecoveryKeyLock.MetroFactory
        internal lateinit var notificationClickHandlerProvider: Provider<NotificationClickHandler>
        private lateinit var defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
        internal lateinit var providesPushDatabaseProvider: Provider<PushDatabaseImpl>
        private lateinit var defaultPushHistoryServiceProvider: LogoutPresenter.MetroFactory
        private lateinit var fallbackNotificationFactoryProvider: MusicCopyPolicy.MetroFactory
        private lateinit var defaultLocaleChangeObserverProvider: Provider<DefaultLocaleChangeObserver>
        private lateinit var providesTimezoneProvider: ProvidesClockMetroFactory
        private lateinit var providesLocaleProvider: ProvidesClockMetroFactory
        private lateinit var providesClockProvider: ProvidesClockMetroFactory
        internal lateinit var dateFormattersProvider: Provider<DateFormatters>
        private lateinit var localDateTimeProvider: RecoveryKeyLock.MetroFactory
        private lateinit var defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
        private lateinit var defaultPushDataStoreProvider: DateFormatterFull.MetroFactory
        private lateinit var defaultMutableBatteryOptimizationStoreProvider: MusicCopyPolicy.MetroFactory
        internal lateinit var defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
        private lateinit var defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
        internal lateinit var diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>
        private lateinit var dataStorePushClientSecretStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
        private lateinit var defaultPushHandlerProvider: Provider<DefaultPushHandler>
        private lateinit var defaultPusherSubscriberProvider: CommandParser.MetroFactory
        private lateinit var defaultFirebaseGatewayProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        private lateinit var retrofitFactoryProvider: RetrofitFactory.MetroFactory
        private lateinit var sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
        internal lateinit var endpointRegistrationHandlerProvider: Provider<EndpointRegistrationHandler>
        private lateinit var defaultUnregisterUnifiedPushUseCaseProvider: MatrixSessionCache.MetroFactory
        private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
        internal lateinit var defaultPushServiceProvider: Provider<DefaultPushService>
        private lateinit var unifiedPushRemovedGatewayThrottlerProvider: Provider<UnifiedPushRemovedGatewayThrottler>
        internal lateinit var providesCircleRecorderProvider: Provider<CircleRecorder>
        internal lateinit var providesCircleSenderProvider: Provider<CircleSender>
        internal lateinit var providesGifRepositoryProvider: Provider<GifRepository>
        internal lateinit var providesGifSenderProvider: Provider<GifSender>
        internal lateinit var providesRecentGifsStoreProvider: Provider<RecentGifsStore>
        internal lateinit var defaultSeenInvitesStoreFactoryProvider: Provider<DefaultSeenInvitesStoreFactory>
        internal lateinit var deviceUnlockCallbackHolderProvider: Provider<DeviceUnlockCallbackHolder>
        private lateinit var defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
        private lateinit var preferencesCrashDataStoreProvider: DefaultLocationService.MetroFactory
        private lateinit var defaultBugReporterUrlProvider: DefaultMediaPlayer.MetroFactory
        internal lateinit var defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>
        private lateinit var rustTracingServiceProvider: MusicCopyPolicy.MetroFactory
        internal lateinit var defaultBugReporterProvider: Provider<DefaultBugReporter>
        private lateinit var defaultLogFilesRemoverProvider: DefaultLocationService.MetroFactory
        private lateinit var appMigration01Provider: DefaultTestPush.MetroFactory
        private lateinit var migrationPresenterProvider: Provider<MigrationPresenter>
        internal lateinit var defaultCacheServiceProvider: Provider<DefaultCacheService>
        internal lateinit var defaultSystemNotificationsEnabledProvider: Provider<DefaultSystemNotificationsEnabledProvider>
        internal lateinit var defaultRageShakeProvider: Provider<DefaultRageShake>
        internal lateinit var androidClipboardHelperProvider: Provider<AndroidClipboardHelper>
        internal lateinit var defaultDateTimeObserverProvider: Provider<DefaultDateTimeObserver>
        internal lateinit var defaultUpdateInstallerProvider: Provider<DefaultUpdateInstaller>
        internal lateinit var defaultDurationFormatterProvider: Provider<DefaultDurationFormatter>
        internal lateinit var providesSnackbarDispatcherProvider: Provider<SnackbarDispatcher>
        internal lateinit var defaultEmojibaseProvider: Provider<DefaultEmojibaseProvider>
        internal lateinit var fullScreenIntentPermissionsPresenterProvider: Provider<SharePresenter>
        internal lateinit var defaultLocalRecoveryKeyStoreProvider: Provider<DefaultLocalRecoveryKeyStore>
        internal lateinit var defaultLoginPasswordHandoffProvider: Provider<DefaultLoginPasswordHandoff>
        internal lateinit var defaultPairedRecoveryKeyHandoffProvider: Provider<DefaultPairedRecoveryKeyHandoff>
        internal lateinit var defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>
        private lateinit var defaultPermissionsStoreProvider: MusicCopyPolicy.MetroFactory
        internal lateinit var defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>
        private lateinit var defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
        private lateinit var defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>
        internal lateinit var defaultNotificationConversationServiceProvider: Provider<DefaultNotificationConversationService>
        internal lateinit var defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>
        private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory
        private lateinit var defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory
        private lateinit var noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
        private lateinit var androidFileSizeFormatterProvider: SendQueues.MetroFactory
        private lateinit var androidToastHelperProvider: DefaultAudioFocus.MetroFactory
        /**
         * DefaultSessionGraphFactory is not imported either, so its MetroFactory also comes from
         * io.element.android.x.di.
         */
        private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
        private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory
    }
}
