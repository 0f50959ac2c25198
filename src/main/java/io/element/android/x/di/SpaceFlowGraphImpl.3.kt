package io.element.android.x.di

import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`
import dev.zacsweers.metro.LambdaProvider
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.util.`TokenKt$$ExternalSyntheticLambda0`
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker

/**
 * Child graph of the room graph. It reaches session-scoped and app-scoped bindings through
 * roomGraphImpl.sessionGraphImpl and its appGraphImpl, so providers built here share those
 * instances rather than creating their own.
 */
internal class SpaceFlowGraphImpl(
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory,
    private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory,
    private val androidStringProvider: DefaultTestPush.MetroFactory,
    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory,
    private val defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory,
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory,
    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory,
    private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory,
    private val defaultDateFormatterProvider: RootPresenter.MetroFactory,
    private val fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory,
) : SpaceFlowGraph {
    /**
     * The fields below are lateinit because they are assigned in init5, not in the constructor.
     * Reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory

    private lateinit var defaultRoomLatestEventFormatterProvider: MusicTrackResolver.MetroFactory

    private lateinit var appDeveloperSettingsPresenterProvider: MusicTrackResolver.MetroFactory

    private lateinit var defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory

    private lateinit var preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory

    private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory

    private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory

    private lateinit var timelineMediaItemsFactoryProvider: CommandParser.MetroFactory

    private lateinit var providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory

    private lateinit var noopScreenTrackerProvider: NoopScreenTracker.MetroFactory

    private lateinit var defaultForwardEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory

    private lateinit var defaultPushDataStoreProvider: DateFormatterFull.MetroFactory

    private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory

    private lateinit var roomMembershipContentFormatterProvider: SendQueues.MetroFactory

    private lateinit var stateContentFormatterProvider: MusicCopyPolicy.MetroFactory

    private lateinit var profileChangeContentFormatterProvider: MusicCopyPolicy.MetroFactory

    /**
     * Holds one already-built RoomListSearchDataSource.Factory.Impl, so every consumer gets that
     * same factory object.
     */
    private lateinit var factoryProvider11: InstanceFactory

    private lateinit var providesSyncServiceProvider: DefaultAudioFocus.MetroFactory

    private lateinit var mediaItemsPostProcessorProvider: DefaultMxcTools.MetroFactory

    private lateinit var defaultAccountApiProvider: RecoveryKeyLock.MetroFactory

    private lateinit var defaultPairingKeyTransferProvider: MusicCopyPolicy.MetroFactory

    private lateinit var providesMessageSearchServiceProvider: DefaultAudioFocus.MetroFactory

    private lateinit var defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory

    private lateinit var defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory

    private lateinit var leaveRoomPresenterProvider: MatrixSessionCache.MetroFactory

    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory

    /**
     * Assigns the providers declared above. It reads roomMembershipContentFormatterProvider,
     * profileChangeContentFormatterProvider, stateContentFormatterProvider and
     * providesLockScreenConfigProvider, which it never assigns, so those four must be set before
     * this runs. Assignments inside also depend on order; see factoryProvider11.
     */
    private fun init5() {
        this.androidLocalMediaActionsProvider =
            MatrixSessionCache.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance
                ),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                26,
            )
        // The three content-formatter providers passed here must already hold values, or this line
        // throws. The nested SendQueues factory boxes the session's client instance and is built
        // only for this formatter, so nothing else shares it.
        this.defaultRoomLatestEventFormatterProvider =
            MusicTrackResolver.MetroFactory(
                androidStringProvider,
                roomMembershipContentFormatterProvider,
                profileChangeContentFormatterProvider,
                stateContentFormatterProvider,
                SendQueues.MetroFactory(
                    InstanceFactory.box(
                        roomGraphImpl.sessionGraphImpl.matrixClientInstance
                    ),
                    androidStringProvider,
                    28,
                ),
                defaultPermalinkParserProvider,
            )
        this.appDeveloperSettingsPresenterProvider =
            MusicTrackResolver.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                defaultRageshakePreferencesPresenterProvider,
                defaultAppPreferencesStoreProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                androidToastHelperProvider,
            )
        // The context and session client are existing instances, not factories, so they are boxed
        // to be passed where a provider is expected.
        this.defaultClearCacheUseCaseProvider =
            SpacePresenter.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance
                ),
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                ),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultCacheServiceProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
                providesSeenInvitesStoreProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultActiveRoomsHolderProvider,
            )
        // providesLockScreenConfigProvider is read here but not assigned in this method, so it
        // must be set beforehand.
        this.preferencesLockScreenStoreProvider =
            HomeTabNodes.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                providesLockScreenConfigProvider,
                9,
            )
        // Gets the session graph itself as a boxed instance, so room graphs it builds hang off
        // this same session graph.
        this.defaultRoomGraphFactoryProvider =
            DefaultRoomGraphFactory.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl
                )
            )
        this.noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPoint.MetroFactory(8)
        // This and the later DefaultAudioFocus factories for membership, sync and message search
        // all box the same session client. They differ only in the trailing integer argument.
        this.providesMatrixMediaLoaderProvider =
            DefaultAudioFocus.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                ),
                9,
            )
        // defaultDateFormatterProvider is passed into two nested factories here and again in the
        // push data store below, so all of them share one date-formatter binding.
        this.timelineMediaItemsFactoryProvider =
            CommandParser.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                MusicCopyPolicy.MetroFactory(defaultDateFormatterProvider, 15),
                DateFormatterFull.MetroFactory(
                    androidFileSizeFormatterProvider,
                    fileExtensionExtractorWithValidationProvider,
                    defaultDateFormatterProvider,
                    roomGraphImpl.defaultEventContentValidationCacheProvider,
                    5,
                ),
                12,
            )
        this.providesRoomMembershipObserverProvider =
            DefaultAudioFocus.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                ),
                15,
            )
        this.noopScreenTrackerProvider = NoopScreenTracker.MetroFactory(0)
        this.defaultForwardEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(11)
        this.defaultMessagesEntryPointProvider = DefaultMessagesEntryPoint.MetroFactory()
        this.defaultPushDataStoreProvider =
            DateFormatterFull.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesPushDatabaseProvider,
                defaultDateFormatterProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                8,
            )
        this.defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory(1)
        // Must stay after the assignment of defaultRoomLatestEventFormatterProvider, which the
        // nested HomeTabNodes factory reads. Moving it earlier throws on the uninitialised
        // lateinit.
        this.factoryProvider11 =
            InstanceFactory.box(
                RoomListSearchDataSource.Factory.Impl(
                    RoomListSearchDataSource.MetroFactory(
                        providesRoomListServiceProvider,
                        roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                        HomeTabNodes.MetroFactory(
                            defaultDateFormatterProvider,
                            defaultRoomLatestEventFormatterProvider,
                            5,
                        ),
                    )
                )
            )
        this.providesSyncServiceProvider =
            DefaultAudioFocus.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                ),
                20,
            )
        this.mediaItemsPostProcessorProvider = DefaultMxcTools.MetroFactory(21)
        // The OkHttp client provider is passed twice: directly, and as an argument together with
        // the app graph to the helper call.
        this.defaultAccountApiProvider =
            RecoveryKeyLock.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                `JsonReader$Token$EnumUnboxingLocalUtility`.m(
                    roomGraphImpl.sessionGraphImpl.appGraphImpl,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                ),
                1,
            )
        val pairingKeyTransferLambda = `TokenKt$$ExternalSyntheticLambda0`(2)
        // Uses the lambda directly when it is already a Provider, otherwise wraps it.
        val pairingKeyTransferLambdaProvider: Provider<*> =
            if ((pairingKeyTransferLambda as Any) is Provider<*>) {
                pairingKeyTransferLambda as Provider<*>
            } else {
                LambdaProvider.box(pairingKeyTransferLambda)
            }
        this.defaultPairingKeyTransferProvider =
            MusicCopyPolicy.MetroFactory(pairingKeyTransferLambdaProvider, 10)
        this.providesMessageSearchServiceProvider =
            DefaultAudioFocus.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                ),
                11,
            )
        this.defaultCreateRoomEntryPointProvider = DefaultCreateRoomEntryPoint.MetroFactory()
        this.defaultOutgoingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(22)
        this.defaultSecureBackupEntryPointProvider = DefaultSecureBackupEntryPoint.MetroFactory(0)
        // Reuses MatrixSessionCache.MetroFactory, as androidLocalMediaActionsProvider does, but
        // with the session client instead of the app context as its first argument.
        this.leaveRoomPresenterProvider =
            MatrixSessionCache.MetroFactory(
                InstanceFactory.box(
                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                ),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
                6,
            )
    }
}
