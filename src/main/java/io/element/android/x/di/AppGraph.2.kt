package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.api.MatrixClient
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
import kotlin.collections.builders.MapBuilder

class AppGraph {
    class Impl {
        /**
         * Session-scoped graph: builds the notification troubleshoot test set and
         * exposes the room graph factory and the node factories.
         */
        class SessionGraphImpl : SessionGraph {
            internal val appGraphImpl: Impl
            private val matrixClientInstanceProvider: MatrixClient
            /**
             * Self-reference kept so that every FactoryImpl made by getRoomGraphFactory points
             * back at this session graph.
             */
            private val thisGraphInstance: SessionGraphImpl
            private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
            private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
            private val androidStringProvider: DefaultTestPush.MetroFactory
            private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
            private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
            private val androidPermissionActionsProvider: DefaultIntentProvider.MetroFactory
            private val notificationActionIdsProvider: MusicCopyPolicy.MetroFactory
            private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
            private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
            private val defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory
            private val defaultUnifiedPushDistributorProvider: DefaultIntentProvider.MetroFactory
            private val sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
            private val defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
            private val defaultUnifiedPushPushConfigProvider: RecoveryKeyLock.MetroFactory
            private val defaultPusherSubscriberProvider: CommandParser.MetroFactory

            /**
             * Each call builds a fresh tree of factories; nothing created here is cached on the
             * graph, so callers should hold on to the result rather than calling this repeatedly.
             */
            private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
                // Presized for 10 individual providers and 0 collection providers, matching the
                // ten addProvider calls on this builder below. Keep the first argument in step
                // when adding or removing an element.
                val builder = SetFactory.Builder<Any>(10, 0)
                val graph = appGraphImpl
                val contextFactory = InstanceFactory(graph.contextInstance)
                val notificationChannelsProvider = graph.defaultNotificationChannelsProvider
                val buildMetaProvider = graph.providesBuildMetaProvider
                // Every consumer gets its own InstanceFactory, but all of them wrap the same
                // graph.contextInstance, so every factory sees one shared context.
                val firstCheckContextFactory = InstanceFactory(graph.contextInstance)
                val intentContextFactory = InstanceFactory(graph.contextInstance)
                val mxcToolsFactory = DefaultMxcTools.MetroFactory(1)
                val intentFactory = DefaultIntentProvider.MetroFactory(intentContextFactory, mxcToolsFactory)
                // Unlike the other LogoutPresenter factories here, this one takes the intent
                // factory second and no string provider. The arguments are positional, so the five
                // calls are not interchangeable.
                val firstCheck = LogoutPresenter.MetroFactory(
                    firstCheckContextFactory,
                    intentFactory,
                    defaultSystemClockProvider,
                    notificationActionIdsProvider,
                    19,
                )
                val secondCheckContextFactory = InstanceFactory(graph.contextInstance)
                val secondCheck = LogoutPresenter.MetroFactory(
                    secondCheckContextFactory,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    21,
                )
                val thirdCheckContextFactory = InstanceFactory(graph.contextInstance)
                val thirdCheck = LogoutPresenter.MetroFactory(
                    thirdCheckContextFactory,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    22,
                )
                val sdkCheckContextFactory = InstanceFactory(graph.contextInstance)
                val sdkCheckMxcToolsFactory = DefaultMxcTools.MetroFactory(18)
                val sdkCheck = DefaultMediaPlayer.MetroFactory(
                    sdkCheckContextFactory as Factory<*>,
                    defaultBuildVersionSdkIntProvider as Provider<*>,
                    sdkCheckMxcToolsFactory as Provider<*>,
                    13,
                )
                val fourthCheckContextFactory = InstanceFactory(graph.contextInstance)
                val fourthCheck = LogoutPresenter.MetroFactory(
                    fourthCheckContextFactory,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    20,
                )
                val fifthCheckContextFactory = InstanceFactory(graph.contextInstance)
                val fifthCheck = LogoutPresenter.MetroFactory(
                    fifthCheckContextFactory,
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    23,
                )
                // The six check factories are passed by position (first, second, third, sdk,
                // fourth, fifth); reordering them changes which factory fills which parameter.
                val loggedInFactory = LoggedInPresenter.MetroFactory(
                    contextFactory,
                    notificationChannelsProvider,
                    androidStringProvider,
                    buildMetaProvider,
                    firstCheck,
                    secondCheck,
                    thirdCheck,
                    sdkCheck,
                    fourthCheck,
                    fifthCheck,
                )
                val compressorContextFactory = InstanceFactory(graph.contextInstance)
                val compressorIntentContextFactory = InstanceFactory(graph.contextInstance)
                // A separate DefaultIntentProvider factory from intentFactory above, built on its
                // own context wrapper. The two do not share state through this code.
                val compressorIntentFactory = DefaultIntentProvider.MetroFactory(compressorIntentContextFactory, 10)
                val compressorFactory = ImageCompressor.MetroFactory(compressorContextFactory, compressorIntentFactory, 5)
                val notificationClickHandlerProvider = graph.notificationClickHandlerProvider
                // loggedInFactory and compressorFactory are consumed only here, inside the first
                // element of the set.
                builder.addProvider(
                    MusicTrackResolver.MetroFactory(
                        providesSessionIdProvider,
                        loggedInFactory,
                        compressorFactory,
                        notificationClickHandlerProvider,
                        androidStringProvider,
                        defaultEnterpriseServiceProvider,
                    )
                )
                val pushServiceProvider = graph.defaultPushServiceProvider
                builder.addProvider(
                    CommandParser.MetroFactory(pushServiceProvider, providesSessionIdProvider, androidStringProvider, 18)
                )
                val rotateSessionFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultRotateFirebaseSessionProvider, 2)
                builder.addProvider(
                    DefaultMediaPlayer.MetroFactory(
                        sharedPreferencesFirebaseStoreProvider as Provider<*>,
                        rotateSessionFactory as Factory<*>,
                        androidStringProvider as Provider<*>,
                        14,
                    )
                )
                // Reads the same parent property as pushServiceProvider above, so both elements
                // depend on the same push service binding.
                val diagnosticPushServiceProvider = graph.defaultPushServiceProvider
                val diagnosticPushHandlerProvider = graph.diagnosticPushHandlerProvider
                builder.addProvider(
                    RootNavStateFlowFactory.MetroFactory(
                        providesSessionIdProvider,
                        diagnosticPushServiceProvider,
                        diagnosticPushHandlerProvider,
                        defaultSystemClockProvider,
                        androidStringProvider,
                        4,
                    )
                )
                // matrixClientInstanceProvider holds a plain MatrixClient, not a provider.
                // Wrapping it lets it be passed where a factory is expected, and every get returns
                // that same client.
                val matrixClientFactory = InstanceFactory(matrixClientInstanceProvider)
                builder.addProvider(ImageCompressor.MetroFactory(matrixClientFactory, androidStringProvider, 6))
                val distributorContextFactory = InstanceFactory(graph.contextInstance)
                val distributorIntentFactory = DefaultIntentProvider.MetroFactory(distributorContextFactory, 17)
                builder.addProvider(
                    DefaultMediaPlayer.MetroFactory(
                        defaultUnifiedPushDistributorProvider as Provider<*>,
                        distributorIntentFactory as Factory<*>,
                        androidStringProvider as Provider<*>,
                        15,
                    )
                )
                val permissionStateProvider = graph.defaultPermissionStateProvider
                builder.addProvider(
                    DateFormatterFull.MetroFactory(
                        permissionStateProvider,
                        defaultBuildVersionSdkIntProvider,
                        androidPermissionActionsProvider,
                        androidStringProvider,
                        6,
                    )
                )
                builder.addProvider(
                    RecoveryKeyLock.MetroFactory(defaultIsPlayServiceAvailableProvider, androidStringProvider, 20)
                )
                // Chain built bottom-up: OkHttp client factory, then Retrofit factory over it plus
                // JSON, then the test push factory over Retrofit. Each link must exist before the
                // next is constructed.
                val okHttpClientProvider = graph.providesOkHttpClientProvider
                val okHttpFactory = MusicCopyPolicy.MetroFactory(okHttpClientProvider, 17)
                val jsonProvider = graph.defaultJsonProvider
                val retrofitFactory = RetrofitFactory.MetroFactory(okHttpFactory, jsonProvider, 0)
                val testPushFactory = DefaultTestPush.MetroFactory(retrofitFactory, 13)
                val coroutineDispatchersProvider = graph.providesCoroutineDispatchersProvider
                builder.addProvider(
                    IntentResolver.MetroFactory(
                        providesSessionIdProvider,
                        testPushFactory,
                        coroutineDispatchersProvider,
                        defaultUnifiedPushPushConfigProvider,
                        8,
                    )
                )
                // Nested set, added to the outer set as a single provider
                val nestedBuilder = SetFactory.Builder<Any>(2, 0)
                // The nested builder above is presized for exactly two providers, matching the two
                // nestedBuilder.addProvider calls that follow.
                val endpointContextFactory = InstanceFactory(graph.contextInstance)
                val endpointRegistrationHandlerProvider = graph.endpointRegistrationHandlerProvider
                val endpointFactory = ImageCompressor.MetroFactory(endpointContextFactory, endpointRegistrationHandlerProvider, 7)
                val pusherContextFactory = InstanceFactory(graph.contextInstance)
                val pusherFactory = MatrixSessionCache.MetroFactory(
                    pusherContextFactory,
                    sharedPreferencesUnifiedPushStoreProvider,
                    defaultPusherSubscriberProvider,
                    28,
                )
                nestedBuilder.addProvider(
                    MusicTrackResolver.MetroFactory(
                        defaultUnifiedPushDistributorProvider,
                        endpointFactory,
                        pusherFactory,
                        defaultPushClientSecretProvider,
                        sharedPreferencesUnifiedPushStoreProvider,
                        defaultUnifiedPushPushConfigProvider,
                        6,
                    )
                )
                // Built on the enterprise service provider, distinct from rotateSessionFactory,
                // which is built on the rotate session provider.
                val enterpriseFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultEnterpriseServiceProvider, 1)
                nestedBuilder.addProvider(
                    RootNavStateFlowFactory.MetroFactory(
                        sharedPreferencesFirebaseStoreProvider,
                        defaultPusherSubscriberProvider,
                        defaultIsPlayServiceAvailableProvider,
                        defaultRotateFirebaseSessionProvider,
                        enterpriseFactory,
                        5,
                    )
                )
                // The nested set is built before it is wrapped. Providers added to nestedBuilder
                // after this line would not reach the outer set.
                val nestedSet = nestedBuilder.build()
                // The whole nested set becomes one element of the outer set, wrapped together with
                // the string provider, so it counts as one of the ten outer providers.
                builder.addProvider(
                    RetrofitFactory.MetroFactory(nestedSet as Factory<*>, androidStringProvider as Provider<*>, 19)
                )
                // Built last: every provider must already be added, since later additions to
                // builder are not part of the returned SetFactory.
                return builder.build()
            }

            /**
             * Returns a new FactoryImpl on every call, each bound to this session graph. Callers
             * should not rely on getting the same factory instance twice.
             */
            fun getRoomGraphFactory(): RoomGraph.Factory {
                return FactoryImpl(thisGraphInstance)
            }

            /**
             * Delegates to the generated map of node class to assisted node factory.
             */
            override fun nodeFactories(): MapBuilder<*, *> {
                return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
            }
        }
    }
}
