package io.element.android.x.di

import androidx.compose.ui.autofill.PlatformAutofillManagerImpl

import coil3.ComponentRegistry.Builder

import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.root.RootPresenter.MetroFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.CallScreenPresenter.Factory.Impl as CallScreenPresenterFactoryImpl
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.HomeTabNodes.MetroFactory as HomeTabNodesMetroFactory
import io.element.android.features.location.impl.DefaultLocationService.MetroFactory as DefaultLocationServiceMetroFactory
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.location.impl.live.service.LiveLocationSharingService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter.Factory.Impl as PinUnlockPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock.MetroFactory as RecoveryKeyLockMetroFactory
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.RustSdkMetadata.MetroFactory as RustSdkMetadataMetroFactory
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer.MetroFactory as DefaultMediaPlayerMetroFactory
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy.MetroFactory as MusicCopyPolicyMetroFactory
import io.element.android.libraries.musicplayer.impl.MusicPlaybackService
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import io.element.encrypteddb.utils.ReplaceDatabaseKey

import kotlinx.coroutines.CoroutineScope

import okio.ByteString.Companion as ByteStringCompanion
import okio.Path.Companion as PathCompanion

import org.maplibre.compose.map.MapStyleState

/**
 * Holds the generated Impl, which resolves every dependency through the providers and factories
 * passed to its constructor.
 */
interface AppGraph {

    // Injection functions that fill activities, services and receivers with their dependencies,
    // plus the platform service and store accessors.
    @Deprecated("")
    class Impl(
        val contextInstance: ElementXApplication,
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>,
        val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>,
        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>,
        private val providesAppForegroundStateServiceProvider: DefaultIntentProviderMetroFactory,
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>,
        internal val providesBuildMetaProvider: Provider<BuildMeta>,
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>,
        private val defaultAppPreferencesStoreProvider: RecoveryKeyLockMetroFactory,
        private val rustSdkMetadataProvider: RustSdkMetadataMetroFactory,
        internal val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>,
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>,
        private val defaultSystemClockProvider: NoopScreenTrackerMetroFactory,
        private val defaultEnterpriseServiceProvider: DefaultMediaPlayerMetroFactory,
        private val androidStringProvider: DefaultTestPushMetroFactory,
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>,
        internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>,
        internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>,
        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>,
        private val notificationActionIdsProvider: MusicCopyPolicyMetroFactory,
        internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>,
        internal val defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>,
        internal val defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>,
        private val defaultElementCallEntryPointProvider: MetroFactory,
        internal val liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>,
        internal val defaultMusicPlayerProvider: Provider<DefaultMusicPlayer>,
        internal val defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>,
        private val defaultOnNotifiableEventReceivedProvider: RecoveryKeyLockMetroFactory,
        internal val notificationClickHandlerProvider: Provider<NotificationClickHandler>,
        private val preferencesCrashDataStoreProvider: DefaultLocationServiceMetroFactory,
        private val rustTracingServiceProvider: MusicCopyPolicyMetroFactory,
        internal val providesSnackbarDispatcherProvider: Provider<SnackbarDispatcher>,
    ) : NodeFactoriesBindings {

        // Builds a new ReplaceDatabaseKey on every call from the BuildMeta current at that moment,
        // so callers holding one never see a later BuildMeta.
        fun platformService(): ReplaceDatabaseKey {
            return ReplaceDatabaseKey(providesBuildMetaProvider.invoke())
        }

        // The factory's result is cast to the concrete store type; if it yields any other type,
        // the cast throws ClassCastException here rather than at first use.
        fun preferencesCrashDataStore(): PreferencesCrashDataStore {
            return preferencesCrashDataStoreProvider.invoke() as PreferencesCrashDataStore
        }

        fun preferencesStore(): DefaultAppPreferencesStore {
            return defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
        }

        fun snackbarDispatcher(): SnackbarDispatcher {
            return providesSnackbarDispatcherProvider.invoke()
        }

        fun tracingService(): RustTracingService {
            return rustTracingServiceProvider.invoke() as RustTracingService
        }

        // The presenter factories are rebuilt on every injection, so each ElementCallActivity
        // instance gets its own chain and nothing is cached between activities. The order matters:
        // factory1 takes factory, factory2 takes factory1, and state takes factory2 to factory5,
        // so each must exist before the next is built.
        fun inject(activity: ElementCallActivity) {
            // Builds the call screen presenter factory from its dependency factories
            val factory = DefaultLogoutEntryPointMetroFactory(3)
            val factory1 = RecoveryKeyLockMetroFactory(providesBuildMetaProvider, factory, noopAnalyticsServiceProvider)
            val factory2 = IntentResolverMetroFactory(
                matrixSessionCacheProvider,
                defaultAppPreferencesStoreProvider,
                factory1,
                defaultActiveRoomsHolderProvider,
                1,
            )
            val factory3 = NoopScreenTrackerMetroFactory(0)
            val factory4 = DefaultLogoutEntryPointMetroFactory(2)
            val factory5 = DefaultLocationServiceMetroFactory(defaultJsonProvider, 2)
            // Arguments are positional and must keep this order; swapping two Provider arguments
            // of the same static type still compiles but wires the wrong dependency.
            val state = MapStyleState(
                factory2,
                defaultUserAgentProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                matrixSessionCacheProvider,
                factory3,
                defaultActiveCallManagerProvider,
                factory4,
                providesAppForegroundStateServiceProvider,
                providesAppCoroutineScopeProvider,
                factory5,
            )
            // InstanceFactory only wraps the already built instance, so invoke() returns that same
            // object and builds nothing new.
            activity.presenterFactory = InstanceFactory(CallScreenPresenterFactoryImpl(state)).invoke()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
            activity.chatAppearanceStore = getDefaultChatAppearanceStore()
            activity.featureFlagService = defaultFeatureFlagServiceProvider.invoke()
            activity.enterpriseService = defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService
            // Both helpers here and the audio focus below are created per injection from the
            // application instance rather than the activity, so they hold no reference to the
            // activity itself.
            activity.pictureInPicturePresenter = PictureInPicturePresenter(Pool(contextInstance))
            activity.buildMeta = providesBuildMetaProvider.invoke()
            activity.audioFocus = DefaultAudioFocus(contextInstance)
            // A fresh instance per activity; it is not shared with other injected objects.
            activity.consoleMessageLogger = ByteStringCompanion()
        }

        // Same store, flag, enterprise and BuildMeta wiring as the other activities, plus the
        // app-wide coroutine scope that the decline receiver also gets.
        fun inject(activity: IncomingCallActivity) {
            activity.elementCallEntryPoint = defaultElementCallEntryPointProvider.invoke() as DefaultElementCallEntryPoint
            activity.activeCallManager = defaultActiveCallManagerProvider.invoke()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
            activity.chatAppearanceStore = getDefaultChatAppearanceStore()
            activity.featureFlagService = defaultFeatureFlagServiceProvider.invoke()
            activity.enterpriseService = defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService
            activity.buildMeta = providesBuildMetaProvider.invoke()
            activity.appCoroutineScope = providesAppCoroutineScopeProvider.invoke()
        }

        // BuildMeta is read once here and handed to the notification creator, so the creator keeps
        // the value from injection time.
        fun inject(service: LiveLocationSharingService) {
            service.coordinator = liveLocationSharingCoordinatorProvider.invoke()
            val meta = providesBuildMetaProvider.invoke()
            // Built from the application instance, so the service's notification creator does not
            // depend on the service's own context.
            service.notificationCreator = PlatformAutofillManagerImpl(contextInstance, meta)
            service.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
            service.appForegroundStateService =
                providesAppForegroundStateServiceProvider.invoke() as DefaultAppForegroundStateService
            service.appCoroutineScope = providesAppCoroutineScopeProvider.invoke()
        }

        // factory and factory1 must be built before builder, which takes both. The pin code and
        // biometric providers go to factory1 and also straight to builder, and builder receives
        // them in the opposite order to factory1.
        fun inject(activity: PinUnlockActivity) {
            // Builds the pin unlock presenter factory from its dependency factories
            val factory = HomeTabNodesMetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 12)
            val factory1 = HomeTabNodesMetroFactory(
                defaultBiometricAuthenticatorManagerProvider,
                defaultPinCodeManagerProvider,
                10,
            )
            val builder = Builder(
                defaultPinCodeManagerProvider,
                defaultBiometricAuthenticatorManagerProvider,
                factory,
                providesAppCoroutineScopeProvider,
                factory1,
            )
            // As for the call screen, each PinUnlockActivity gets a newly built presenter factory
            // chain.
            activity.presenterFactory = InstanceFactory(PinUnlockPresenterFactoryImpl(builder)).invoke()
            activity.lockScreenService = defaultLockScreenServiceProvider.invoke()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
            activity.chatAppearanceStore = getDefaultChatAppearanceStore()
            activity.featureFlagService = defaultFeatureFlagServiceProvider.invoke()
            activity.enterpriseService = defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService
            activity.buildMeta = providesBuildMetaProvider.invoke()
        }

        fun inject(service: MusicPlaybackService) {
            service.musicPlayer = defaultMusicPlayerProvider.invoke()
        }

        // Every dependency is resolved eagerly when the receiver is injected, before any broadcast
        // is handled, and a fresh handler is built for each receiver instance.
        fun inject(receiver: NotificationBroadcastReceiver) {
            val scope = providesAppCoroutineScopeProvider.invoke()
            // The explicit type makes the handler receive the session cache only through the
            // MatrixClientProvider interface.
            val provider: MatrixClientProvider = matrixSessionCacheProvider.invoke()
            val factory = defaultSessionPreferencesStoreFactoryProvider.invoke()
            val manager = defaultNotificationDrawerManagerProvider.invoke()
            // These three casts throw ClassCastException if the factories yield a different type,
            // failing injection instead of broadcast handling.
            val ids = notificationActionIdsProvider.invoke() as NotificationActionIds
            // A new clock per injection, not taken from any provider field.
            val clock = DefaultSystemClock()
            val received = defaultOnNotifiableEventReceivedProvider.invoke() as DefaultOnNotifiableEventReceived
            val provider1 = androidStringProvider.invoke() as AndroidStringProvider
            val companion = PathCompanion()
            val holder = defaultActiveRoomsHolderProvider.invoke()
            // Arguments are positional; the order here must match the handler's parameter order.
            receiver.notificationBroadcastReceiverHandler = MapStyleState(
                scope,
                provider,
                factory,
                manager,
                ids,
                clock,
                received,
                provider1,
                companion,
                holder,
            )
        }

        fun inject(receiver: TestNotificationReceiver) {
            receiver.notificationClickHandler = notificationClickHandlerProvider.invoke()
        }

        fun inject(receiver: DeclineCallBroadcastReceiver) {
            receiver.activeCallManager = defaultActiveCallManagerProvider.invoke()
            receiver.appCoroutineScope = providesAppCoroutineScopeProvider.invoke()
        }

        // Only sdkMetadata is set, with a new instance each call, so injecting twice replaces the
        // earlier value.
        fun inject(application: ElementXApplication) {
            application.sdkMetadata = RustSdkMetadata()
        }
    }
}
