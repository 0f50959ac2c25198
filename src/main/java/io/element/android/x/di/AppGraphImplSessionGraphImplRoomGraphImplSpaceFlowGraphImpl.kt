package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

/**
 * Nested graph reached through the room graph. Bindings it does not hold itself come from the
 * room, session or app graph, and the fields below are shared by every factory built here.
 */
internal class `AppGraph$Impl$SessionGraphImpl$RoomGraphImpl$SpaceFlowGraphImpl` : SpaceFlowGraph {
    private var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
    private var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
    private var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory
    private var defaultUnifiedPushDistributorProvider: DefaultIntentProvider.MetroFactory
    private var defaultUnifiedPushPushConfigProvider: RecoveryKeyLock.MetroFactory
    private var notificationActionIdsProvider: MusicCopyPolicy.MetroFactory
    private var sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    private var sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
    private val roomGraphImpl: `AppGraph$Impl$SessionGraphImpl$RoomGraphImpl`
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private val androidPermissionActionsProvider: DefaultIntentProvider.MetroFactory
    private val androidStringProvider: DefaultTestPush.MetroFactory
    private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
    private var defaultPusherSubscriberProvider: CommandParser.MetroFactory

    /**
     * Builds the set of notification troubleshoot tests, including a nested set for the push providers.
     */
    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
        // The first argument counts the individual providers added below (ten) and the second
        // counts collection providers (none). Update both numbers whenever an addProvider call is
        // added to or removed from this builder.
        val builder = SetFactory.Builder<Any>(10, 0)
        // Taken once here so that each factory below reads the same parent graph instead of
        // walking roomGraphImpl.sessionGraphImpl again.
        val appGraphImpl = roomGraphImpl.sessionGraphImpl.appGraphImpl
        // Nothing in this method is cached. Each call creates new factory objects, and only the
        // fields above are reused between calls.
        val logoutFactory19 = LogoutPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            DefaultIntentProvider.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                DefaultMxcTools.MetroFactory(1),
            ),
            defaultSystemClockProvider,
            notificationActionIdsProvider,
            19,
        )
        // This factory and those at 20, 22 and 23 take the same four dependencies and differ only
        // in their final argument. Each one is still a separate provider passed to
        // loggedInFactory.
        val logoutFactory21 = LogoutPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            notificationActionIdsProvider,
            androidStringProvider,
            defaultSystemClockProvider,
            21,
        )
        val logoutFactory22 = LogoutPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            notificationActionIdsProvider,
            androidStringProvider,
            defaultSystemClockProvider,
            22,
        )
        val mediaPlayerFactory13 = DefaultMediaPlayer.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            defaultBuildVersionSdkIntProvider,
            DefaultMxcTools.MetroFactory(18),
            13,
        )
        val logoutFactory20 = LogoutPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            notificationActionIdsProvider,
            androidStringProvider,
            defaultSystemClockProvider,
            20,
        )
        val logoutFactory23 = LogoutPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            notificationActionIdsProvider,
            androidStringProvider,
            defaultSystemClockProvider,
            23,
        )
        // The providers go in by constructor position, so the order 19, 21, 22, 13, 20, 23 must
        // match the parameter order of LoggedInPresenter.MetroFactory, not the order they were
        // created in.
        val loggedInFactory = LoggedInPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            appGraphImpl.defaultNotificationChannelsProvider,
            androidStringProvider,
            appGraphImpl.providesBuildMetaProvider,
            logoutFactory19,
            logoutFactory21,
            logoutFactory22,
            mediaPlayerFactory13,
            logoutFactory20,
            logoutFactory23,
        )
        val imageCompressorFactory5 = ImageCompressor.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 10),
            5,
        )
        // The first of the ten individual providers counted at the builder's creation.
        builder.addProvider(
            MusicTrackResolver.MetroFactory(
                providesSessionIdProvider,
                loggedInFactory,
                imageCompressorFactory5,
                appGraphImpl.notificationClickHandlerProvider,
                androidStringProvider,
                defaultEnterpriseServiceProvider,
            )
        )
        builder.addProvider(
            CommandParser.MetroFactory(
                appGraphImpl.defaultPushServiceProvider,
                providesSessionIdProvider,
                androidStringProvider,
                18,
            )
        )
        builder.addProvider(
            DefaultMediaPlayer.MetroFactory(
                sharedPreferencesFirebaseStoreProvider,
                DefaultOAuthRedirectUrlProvider.MetroFactory(defaultRotateFirebaseSessionProvider, 2),
                androidStringProvider,
                14,
            )
        )
        builder.addProvider(
            RootNavStateFlowFactory.MetroFactory(
                providesSessionIdProvider,
                appGraphImpl.defaultPushServiceProvider,
                appGraphImpl.diagnosticPushHandlerProvider,
                defaultSystemClockProvider,
                androidStringProvider,
                4,
            )
        )
        // This is the only entry that depends on the session's matrixClientInstance, so it is tied
        // to the session graph rather than the app graph.
        builder.addProvider(
            ImageCompressor.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                androidStringProvider,
                6,
            )
        )
        builder.addProvider(
            DefaultMediaPlayer.MetroFactory(
                defaultUnifiedPushDistributorProvider,
                DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 17),
                androidStringProvider,
                15,
            )
        )
        builder.addProvider(
            DateFormatterFull.MetroFactory(
                appGraphImpl.defaultPermissionStateProvider,
                defaultBuildVersionSdkIntProvider,
                androidPermissionActionsProvider,
                androidStringProvider,
                6,
            )
        )
        builder.addProvider(
            RecoveryKeyLock.MetroFactory(
                defaultIsPlayServiceAvailableProvider,
                androidStringProvider,
                20,
            )
        )
        // Built ahead of time because it wraps a nested RetrofitFactory, which in turn wraps a
        // MusicCopyPolicy factory, and is passed to IntentResolver as one provider.
        val testPushFactory13 = DefaultTestPush.MetroFactory(
            RetrofitFactory.MetroFactory(
                MusicCopyPolicy.MetroFactory(appGraphImpl.providesOkHttpClientProvider, 17),
                appGraphImpl.defaultJsonProvider,
                0,
            ),
            13,
        )
        builder.addProvider(
            IntentResolver.MetroFactory(
                providesSessionIdProvider,
                testPushFactory13,
                appGraphImpl.providesCoroutineDispatchersProvider,
                defaultUnifiedPushPushConfigProvider,
                8,
            )
        )
        // A separate set holding the two push-provider entries below: two individual providers and
        // no collection providers.
        val pushProviderBuilder = SetFactory.Builder<Any>(2, 0)
        val imageCompressorFactory7 = ImageCompressor.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            appGraphImpl.endpointRegistrationHandlerProvider,
            7,
        )
        val matrixSessionCacheFactory28 = MatrixSessionCache.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            sharedPreferencesUnifiedPushStoreProvider,
            defaultPusherSubscriberProvider,
            28,
        )
        pushProviderBuilder.addProvider(
            MusicTrackResolver.MetroFactory(
                defaultUnifiedPushDistributorProvider,
                imageCompressorFactory7,
                matrixSessionCacheFactory28,
                defaultPushClientSecretProvider,
                sharedPreferencesUnifiedPushStoreProvider,
                defaultUnifiedPushPushConfigProvider,
                6,
            )
        )
        pushProviderBuilder.addProvider(
            RootNavStateFlowFactory.MetroFactory(
                sharedPreferencesFirebaseStoreProvider,
                defaultPusherSubscriberProvider,
                defaultIsPlayServiceAvailableProvider,
                defaultRotateFirebaseSessionProvider,
                DefaultOAuthRedirectUrlProvider.MetroFactory(defaultEnterpriseServiceProvider, 1),
                5,
            )
        )
        // This set must be built before the outer set's last entry, because that entry receives it
        // as a dependency.
        val pushProviders = pushProviderBuilder.build()
        // The tenth and last individual provider. It gives the outer set one element that holds
        // the whole nested push-provider set, instead of its two entries.
        builder.addProvider(RetrofitFactory.MetroFactory(pushProviders, androidStringProvider, 19))
        // Only the assembled set factory is returned. Element providers run when the set is
        // requested, not while it is being built.
        return builder.build()
    }
}
