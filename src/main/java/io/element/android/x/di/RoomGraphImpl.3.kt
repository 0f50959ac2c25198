package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.LoggedInPresenter.MetroFactory as LoggedInPresenterMetroFactory
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as RootNavStateFlowFactoryMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.features.logout.impl.LogoutPresenter.MetroFactory as LogoutPresenterMetroFactory
import io.element.android.features.messages.impl.preview.ChatPreviewBindings
import io.element.android.features.space.impl.di.SpaceFlowGraph.Factory as SpaceFlowGraphFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatterFull.MetroFactory as DateFormatterFullMetroFactory
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock.MetroFactory as RecoveryKeyLockMetroFactory
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer.MetroFactory as DefaultMediaPlayerMetroFactory
import io.element.android.libraries.mediaupload.impl.ImageCompressor.MetroFactory as ImageCompressorMetroFactory
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy.MetroFactory as MusicCopyPolicyMetroFactory
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver.MetroFactory as MusicTrackResolverMetroFactory
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as DefaultOAuthRedirectUrlProviderMetroFactory

/**
 * Graph scoped under a session graph. Every app-level dependency is reached through
 * sessionGraphImpl.appGraphImpl, and the constructor providers are shared by every factory this
 * class builds.
 */
internal class RoomGraphImpl(
    val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
    private val defaultBuildVersionSdkIntProvider: NoopScreenTrackerMetroFactory,
    private val androidStringProvider: DefaultTestPushMetroFactory,
    private val providesSessionIdProvider: DefaultAudioFocusMetroFactory,
    private val defaultSystemClockProvider: NoopScreenTrackerMetroFactory,
    private val androidPermissionActionsProvider: DefaultIntentProviderMetroFactory,
    private val defaultEnterpriseServiceProvider: DefaultMediaPlayerMetroFactory,
    private val defaultPusherSubscriberProvider: CommandParserMetroFactory,
) : RoomGraph,
    ChatPreviewBindings,
    SpaceFlowGraphFactory {

    /**
     * These lateinit providers must be assigned before setOfNotificationTroubleshootTestProvider
     * is read. The getter dereferences all eight, and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProviderMetroFactory
    private lateinit var defaultPushClientSecretProvider: DefaultTestPushMetroFactory
    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactoryMetroFactory
    private lateinit var defaultUnifiedPushDistributorProvider: DefaultIntentProviderMetroFactory
    private lateinit var defaultUnifiedPushPushConfigProvider: RecoveryKeyLockMetroFactory
    private lateinit var notificationActionIdsProvider: MusicCopyPolicyMetroFactory
    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProviderMetroFactory
    private lateinit var sharedPreferencesUnifiedPushStoreProvider: ImageCompressorMetroFactory

    // Builds a new set of notification troubleshoot test providers on every access
    private val setOfNotificationTroubleshootTestProvider: SetFactory<Any?>
        get() {
            // Looked up once per read so that every factory built below shares the same app graph.
            val appGraphImpl = sessionGraphImpl.appGraphImpl
            // The 10 and 0 are the individual and collection provider counts. There are nine
            // direct addProvider calls plus the one wrapping builder1, so 9 + 1 = 10. Keep 10 in
            // step when adding or removing an entry.
            val builder = SetFactory.Builder<Any?>(10, 0)
            // The four LogoutPresenterMetroFactory instances passed 21, 22, 20 and 23 take
            // identical dependencies and differ only in that final integer. That integer is all
            // that tells them apart, so each must keep its own value.
            builder.addProvider(
                MusicTrackResolverMetroFactory(
                    providesSessionIdProvider,
                    LoggedInPresenterMetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        appGraphImpl.defaultNotificationChannelsProvider,
                        androidStringProvider,
                        appGraphImpl.providesBuildMetaProvider,
                        LogoutPresenterMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            DefaultIntentProviderMetroFactory(
                                InstanceFactory(appGraphImpl.contextInstance),
                                DefaultMxcToolsMetroFactory(1),
                            ),
                            defaultSystemClockProvider,
                            notificationActionIdsProvider,
                            19,
                        ),
                        LogoutPresenterMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            notificationActionIdsProvider,
                            androidStringProvider,
                            defaultSystemClockProvider,
                            21,
                        ),
                        LogoutPresenterMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            notificationActionIdsProvider,
                            androidStringProvider,
                            defaultSystemClockProvider,
                            22,
                        ),
                        DefaultMediaPlayerMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            defaultBuildVersionSdkIntProvider,
                            DefaultMxcToolsMetroFactory(18),
                            13,
                        ),
                        LogoutPresenterMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            notificationActionIdsProvider,
                            androidStringProvider,
                            defaultSystemClockProvider,
                            20,
                        ),
                        LogoutPresenterMetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            notificationActionIdsProvider,
                            androidStringProvider,
                            defaultSystemClockProvider,
                            23,
                        ),
                    ),
                    ImageCompressorMetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        DefaultIntentProviderMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 10),
                        5,
                    ),
                    appGraphImpl.notificationClickHandlerProvider,
                    androidStringProvider,
                    defaultEnterpriseServiceProvider,
                ),
            )
            // Like several entries below, this one takes providesSessionIdProvider and
            // androidStringProvider from the constructor rather than from the lateinit fields. It
            // therefore does not depend on those fields being set.
            builder.addProvider(
                CommandParserMetroFactory(
                    appGraphImpl.defaultPushServiceProvider,
                    providesSessionIdProvider,
                    androidStringProvider,
                    18,
                ),
            )
            // Depends on two lateinit fields, sharedPreferencesFirebaseStoreProvider and
            // defaultRotateFirebaseSessionProvider.
            builder.addProvider(
                DefaultMediaPlayerMetroFactory(
                    sharedPreferencesFirebaseStoreProvider,
                    DefaultOAuthRedirectUrlProviderMetroFactory(defaultRotateFirebaseSessionProvider, 2),
                    androidStringProvider,
                    14,
                ),
            )
            builder.addProvider(
                RootNavStateFlowFactoryMetroFactory(
                    providesSessionIdProvider,
                    appGraphImpl.defaultPushServiceProvider,
                    appGraphImpl.diagnosticPushHandlerProvider,
                    defaultSystemClockProvider,
                    androidStringProvider,
                    4,
                ),
            )
            // This is the only entry in the outer set that takes the session's
            // matrixClientInstance. Reading the set therefore needs the session graph's client and
            // not just the app context.
            builder.addProvider(
                ImageCompressorMetroFactory(
                    InstanceFactory(sessionGraphImpl.matrixClientInstance),
                    androidStringProvider,
                    6,
                ),
            )
            // Reuses defaultUnifiedPushDistributorProvider, which builder1 also consumes. The same
            // provider instance feeds both sets.
            builder.addProvider(
                DefaultMediaPlayerMetroFactory(
                    defaultUnifiedPushDistributorProvider,
                    DefaultIntentProviderMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 17),
                    androidStringProvider,
                    15,
                ),
            )
            builder.addProvider(
                DateFormatterFullMetroFactory(
                    appGraphImpl.defaultPermissionStateProvider,
                    defaultBuildVersionSdkIntProvider,
                    androidPermissionActionsProvider,
                    androidStringProvider,
                    6,
                ),
            )
            // Built from defaultIsPlayServiceAvailableProvider, a lateinit field that is also used
            // inside builder1.
            builder.addProvider(
                RecoveryKeyLockMetroFactory(
                    defaultIsPlayServiceAvailableProvider,
                    androidStringProvider,
                    20,
                ),
            )
            // Nests RetrofitFactoryMetroFactory inside DefaultTestPushMetroFactory. The OkHttp
            // client and JSON provider are consumed three levels down, not by the entry itself.
            builder.addProvider(
                IntentResolverMetroFactory(
                    providesSessionIdProvider,
                    DefaultTestPushMetroFactory(
                        RetrofitFactoryMetroFactory(
                            MusicCopyPolicyMetroFactory(appGraphImpl.providesOkHttpClientProvider, 17),
                            appGraphImpl.defaultJsonProvider,
                            0,
                        ),
                        13,
                    ),
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    defaultUnifiedPushPushConfigProvider,
                    8,
                ),
            )
            // Nested set, wrapped as a single entry of the outer set
            val builder1 = SetFactory.Builder<Any?>(2, 0)
            // The 2 and 0 passed to builder1 match its two addProvider calls here and below. It
            // has no collection providers.
            builder1.addProvider(
                MusicTrackResolverMetroFactory(
                    defaultUnifiedPushDistributorProvider,
                    ImageCompressorMetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        appGraphImpl.endpointRegistrationHandlerProvider,
                        7,
                    ),
                    MatrixSessionCacheMetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        sharedPreferencesUnifiedPushStoreProvider,
                        defaultPusherSubscriberProvider,
                        28,
                    ),
                    defaultPushClientSecretProvider,
                    sharedPreferencesUnifiedPushStoreProvider,
                    defaultUnifiedPushPushConfigProvider,
                    6,
                ),
            )
            // Both inner entries read lateinit fields, so the nested set carries the same
            // initialisation precondition as the outer one.
            builder1.addProvider(
                RootNavStateFlowFactoryMetroFactory(
                    sharedPreferencesFirebaseStoreProvider,
                    defaultPusherSubscriberProvider,
                    defaultIsPlayServiceAvailableProvider,
                    defaultRotateFirebaseSessionProvider,
                    DefaultOAuthRedirectUrlProviderMetroFactory(defaultEnterpriseServiceProvider, 1),
                    5,
                ),
            )
            // builder1.build() is passed as a constructor dependency of this factory. Its elements
            // are therefore not flattened into the outer set; the outer set only receives whatever
            // this factory produces.
            builder.addProvider(
                RetrofitFactoryMetroFactory(
                    builder1.build(),
                    androidStringProvider,
                    19,
                ),
            )
            // Returns a factory rather than a set. Elements are created only when the returned
            // SetFactory is asked for its value, and each read of this property rebuilds the whole
            // factory tree.
            return builder.build()
        }
}
