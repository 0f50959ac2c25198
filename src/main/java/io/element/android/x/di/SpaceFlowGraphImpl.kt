package io.element.android.x.di

import androidx.compose.ui.node.NodeChain
import coil3.util.create as createMessagesPresenterFactory
import com.squareup.moshi.JsonReader
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.messagecomposer.create as createMessageComposerPresenterFactory
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaviewer.impl.viewer.MediaCopySender
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import org.maplibre.compose.map.MapStyleState

// Metro dependency graph for a space flow, wired from the enclosing room graph
// and its session and app graphs.
internal class SpaceFlowGraphImpl(
    roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
    spaceRoomListInstanceProvider: RustSpaceRoomList,
) : SpaceFlowGraph {
    /**
     * Kept as a field because the constructor parameter of the same name is visible only inside
     * init. The closing statement of init uses this field through an explicit this.
     */
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl

    /**
     * Stored from the constructor argument as it stands; nothing in this block wraps or replaces
     * it.
     */
    private val spaceRoomListInstanceProvider: RustSpaceRoomList
    /**
     * Declared lateinit because it is assigned after the constructor's own assignments have run.
     * Reading it before then throws UninitializedPropertyAccessException, so anything that reads
     * it has to run after init4 to init6.
     */
    private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory

    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
    private val defaultPickerProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
    private val defaultMediaOptimizationConfigProvider: RecoveryKeyLock.MetroFactory
    private val androidMediaPreProcessorProvider: MusicTrackResolver.MetroFactory
    private val androidPermissionActionsProvider: DefaultIntentProvider.MetroFactory
    private val factoryProvider: InstanceFactory<*>
    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
    private val defaultPublicBioProvider: MatrixSessionCache.MetroFactory
    private val factoryProvider2: InstanceFactory<*>
    private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
    private val userPresenceFetcherProvider: MatrixSessionCache.MetroFactory
    private val musicCopyPolicyProvider: MusicCopyPolicy.MetroFactory
    private val androidMusicLibraryExporterProvider: LogoutPresenter.MetroFactory
    private val defaultMusicPlayerUiProvider: LoggedInPresenter.MetroFactory
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory
    private val androidStringProvider: DefaultTestPush.MetroFactory
    private val defaultAccountSessionApiProvider: MatrixSessionCache.MetroFactory
    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory
    private val preferencesCrashDataStoreProvider: DefaultLocationService.MetroFactory
    private val defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory
    private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
    private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
    private val advancedSettingsPresenterProvider: RoomDetailsEditPresenter.MetroFactory
    private val defaultChatAppearanceStoreProvider: MusicCopyPolicy.MetroFactory
    private val chatAppearancePresenterProvider: RetrofitFactory.MetroFactory
    private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultIndicatorServiceProvider: RecoveryKeyLock.MetroFactory
    private val factoryProvider3: InstanceFactory<*>
    private val preferencesRootPresenterProvider: DefaultBugReporter.MetroFactory
    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
    private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
    private val defaultJoinRoomProvider: SendQueues.MetroFactory
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
    private val providesSpaceServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultMarkAsFullyReadProvider: SendQueues.MetroFactory
    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory
    private val linkPresenterProvider: DefaultTestPush.MetroFactory

    /**
     * Every val above without an initializer is assigned exactly once in this block. Kotlin
     * rejects reading such a field before its assignment, so the statements below follow the
     * dependencies: a field must be set before any later factory that takes it as an argument.
     */
    init {
        this.roomGraphImpl = roomGraphImpl
        this.spaceRoomListInstanceProvider = spaceRoomListInstanceProvider

        defaultSystemClockProvider = NoopScreenTracker.MetroFactory(12)

        // Each InstanceFactory here wraps the app graph's contextInstance. A fresh wrapper is made
        // per use, but every one returns that same context object.
        providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            22,
        )

        defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)

        defaultTemporaryUriDeleterProvider = DefaultKnockRoom.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            27,
        )

        defaultPickerProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            25,
        )

        // Shared through this field by the session preferences store, the advanced settings and
        // chat appearance providers, the preferences root presenter, and both message factories.
        // They all receive this one provider object.
        providesSessionCoroutineScopeProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            16,
        )

        providesSessionIdProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            17,
        )

        // Needs providesSessionIdProvider and providesSessionCoroutineScopeProvider, which is why
        // those two are assigned just before it. The session-wide factory comes from the app
        // graph, and only the id and scope arguments are local to this graph.
        providesSessionPreferencesStoreProvider = CommandParser.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
            providesSessionIdProvider,
            providesSessionCoroutineScopeProvider,
            13,
        )

        defaultMediaOptimizationConfigProvider = RecoveryKeyLock.MetroFactory(
            providesSessionPreferencesStoreProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
            11,
        )

        // The two ImageCompressor factories and the DefaultAudioFocus factory are built inline, so
        // only this provider uses them. It also reads defaultBuildVersionSdkIntProvider and
        // defaultTemporaryUriDeleterProvider, which must be assigned first.
        androidMediaPreProcessorProvider = MusicTrackResolver.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            ImageCompressor.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                defaultBuildVersionSdkIntProvider,
                2,
            ),
            ImageCompressor.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                0,
            ),
            DefaultAudioFocus.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                28,
            ),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
            defaultTemporaryUriDeleterProvider,
        )

        androidPermissionActionsProvider = DefaultIntentProvider.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            8,
        )

        // The DefaultPermissionsPresenter assisted factory is built once and held in
        // factoryProvider, so the voice message composer and the message composer share it. It
        // reads androidPermissionActionsProvider, assigned just above.
        factoryProvider = InstanceFactory(
            DefaultPermissionsPresenter.Factory.Impl(
                PollRepository(
                    MusicCopyPolicy.MetroFactory(
                        roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                        21,
                    ),
                    DefaultMxcTools.MetroFactory(26),
                    androidPermissionActionsProvider,
                ),
            ),
        )

        // Kept in a field because defaultStartDMActionProvider, the user profile factory,
        // roomCallStatePresenterProvider and the preferences root presenter all take this same
        // provider.
        defaultSessionEnterpriseServiceProvider = DefaultLogoutEntryPoint.MetroFactory(9)

        defaultStartDMActionProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
            defaultSessionEnterpriseServiceProvider,
            12,
        )

        defaultPublicBioProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
            JsonReader.Token.EnumUnboxingLocalUtility.m(
                roomGraphImpl.sessionGraphImpl.appGraphImpl,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
            ),
            22,
        )

        // Reads defaultStartDMActionProvider, defaultSessionEnterpriseServiceProvider and
        // defaultPublicBioProvider, so all three are assigned before this.
        factoryProvider2 = InstanceFactory(
            UserProfilePresenter.Factory.Impl(
                UserProfilePresenter.MetroFactory(
                    InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                    defaultStartDMActionProvider,
                    defaultSessionEnterpriseServiceProvider,
                    defaultPublicBioProvider,
                ),
            ),
        )

        defaultPermalinkBuilderProvider = DefaultMxcTools.MetroFactory(11)

        userPresenceFetcherProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
            JsonReader.Token.EnumUnboxingLocalUtility.m(
                roomGraphImpl.sessionGraphImpl.appGraphImpl,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
            ),
            21,
        )

        // Shared by androidMusicLibraryExporterProvider and by the factories nested inside
        // defaultMusicPlayerUiProvider, so all of them see one provider object.
        musicCopyPolicyProvider = MusicCopyPolicy.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider,
            0,
        )

        // Assigned as a field because defaultMusicPlayerUiProvider and the messages factory both
        // take it. The LogoutPresenter factory built inline in defaultMusicPlayerUiProvider is a
        // separate object with a different trailing argument, not this one.
        androidMusicLibraryExporterProvider = LogoutPresenter.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.musicTrackResolverProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
            musicCopyPolicyProvider,
            15,
        )

        defaultMusicPlayerUiProvider = LoggedInPresenter.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            providesSessionIdProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultMusicPlayerProvider,
            RootNavStateFlowFactory.MetroFactory(
                providesSessionIdProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultMusicPlayerProvider,
                roomGraphImpl.sessionGraphImpl.defaultProfileMusicProvider,
                musicCopyPolicyProvider,
                androidMusicLibraryExporterProvider,
                3,
            ),
            roomGraphImpl.sessionGraphImpl.defaultProfileMusicProvider,
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.defaultSavedMessagesProvider,
            DefaultGifPickerPresenter.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.musicTrackResolverProvider,
                musicCopyPolicyProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                3,
            ),
            LogoutPresenter.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.musicTrackResolverProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                musicCopyPolicyProvider,
                17,
            ),
            roomGraphImpl.sessionGraphImpl.defaultMusicNavigationProvider,
        )

        providesEncryptionServiceProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            7,
        )

        androidToastHelperProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            1,
        )

        providesNotificationSettingsServiceProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            12,
        )

        defaultAppPreferencesStoreProvider = RecoveryKeyLock.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            17,
        )

        // Resources come from a fresh ProvidesResourcesMetroFactory over the app context. The
        // result is stored here and reused by the date formatters, slash commands and the
        // preferences root presenter.
        androidStringProvider = DefaultTestPush.MetroFactory(
            AppBindingContainer.ProvidesResourcesMetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            ),
            15,
        )

        defaultAccountSessionApiProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
            JsonReader.Token.EnumUnboxingLocalUtility.m(
                roomGraphImpl.sessionGraphImpl.appGraphImpl,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
            ),
            14,
        )

        // Wraps a nested DefaultMxcTools factory that nothing else uses. The outer provider is
        // shared by the mention span, the text pillificator, the messages factory and the composer
        // factory.
        defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(
            DefaultMxcTools.MetroFactory(10),
        )

        // Held in a field because defaultEnterpriseServiceProvider passes it twice, once to each
        // of two nested factories, and both must get the same provider.
        providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
        )

        // The whole nested chain, down to the RustMatrixClient and RustSearchBackfillService
        // assisted factories, is private to this provider. Only the outer result is stored, and
        // defaultSystemClockProvider is the one local field it reads.
        defaultEnterpriseServiceProvider = DefaultMediaPlayer.MetroFactory(
            RetrofitFactory.MetroFactory(
                RetrofitFactory.MetroFactory(
                    AppBindingContainer.ProvidesBaseDirectoryMetroFactory(
                        InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                    ) as Factory<*>,
                    providesCacheDirectoryProvider as Provider<*>,
                    13,
                ) as Factory<*>,
                LoggedInPresenter.MetroFactory(
                    providesCacheDirectoryProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultUserAgentProvider,
                    DefaultAudioFocus.MetroFactory(
                        InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                        21,
                    ),
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                    RustSdkMetadata.MetroFactory(1),
                    DefaultMxcTools.MetroFactory(15),
                    DefaultLogoutEntryPoint.MetroFactory(6),
                    InstanceFactory(
                        RustMatrixClient.Factory.Impl(
                            MapStyleState(
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                defaultSystemClockProvider,
                                DefaultMxcTools.MetroFactory(13),
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultWorkManagerSchedulerProvider,
                                InstanceFactory(
                                    RustSearchBackfillService.Factory.Impl(
                                        ShareNode.MetroFactory(
                                            InstanceFactory(
                                                DefaultSearchBackfillRequestBuilder.Factory.Impl(
                                                    LoginFlowNode.MetroFactory(
                                                        roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNetworkMonitorProvider,
                                                    ),
                                                ),
                                            ),
                                            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultWorkManagerSchedulerProvider,
                                        ),
                                    ),
                                ),
                                MusicCopyPolicy.MetroFactory(
                                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                                    12,
                                ),
                            ),
                        ),
                    ),
                ) as Provider<*>,
                11,
            ),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultJsonProvider,
            JsonReader.Token.EnumUnboxingLocalUtility.m(
                roomGraphImpl.sessionGraphImpl.appGraphImpl,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultJsonProvider,
            ),
            2,
        )

        // Takes defaultEnterpriseServiceProvider, so it has to follow that assignment. The
        // preferences root presenter and defaultRageshakePreferencesPresenterProvider reuse this
        // field.
        defaultRageshakeFeatureAvailabilityProvider = DefaultLocationService.MetroFactory(
            DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(9) as Factory<*>,
                defaultEnterpriseServiceProvider as Provider<*>,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                9,
            ),
            27,
        )

        preferencesCrashDataStoreProvider = DefaultLocationService.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            28,
        )

        // Reads defaultRageshakeFeatureAvailabilityProvider, assigned just above.
        defaultRageshakePreferencesPresenterProvider = DefaultMediaPlayer.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultRageShakeProvider,
            MusicCopyPolicy.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                1,
            ),
            defaultRageshakeFeatureAvailabilityProvider,
            8,
        )

        // The same store factory backs both arguments.
        val announcementStoreProvider = DefaultLocationService.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            1,
        )
        // announcementStoreProvider is a local, so no other provider in this graph shares it.
        defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
            announcementStoreProvider as Factory<*>,
            DefaultTestPush.MetroFactory(announcementStoreProvider, 1) as Provider<*>,
            1,
        )

        noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(8)

        defaultLockScreenEntryPointProvider = DefaultLockScreenEntryPoint.MetroFactory()

        androidFileSizeFormatterProvider = SendQueues.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            defaultBuildVersionSdkIntProvider,
            25,
        )

        // Reads defaultAppPreferencesStoreProvider, providesSessionPreferencesStoreProvider and
        // providesSessionCoroutineScopeProvider, all assigned earlier.
        advancedSettingsPresenterProvider = RoomDetailsEditPresenter.MetroFactory(
            defaultAppPreferencesStoreProvider,
            providesSessionPreferencesStoreProvider,
            roomGraphImpl.sessionGraphImpl.defaultMediaPreviewConfigStateStoreProvider,
            providesSessionCoroutineScopeProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
        )

        defaultChatAppearanceStoreProvider = MusicCopyPolicy.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            22,
        )

        // Pairs defaultChatAppearanceStoreProvider with the session coroutine scope provider. Both
        // must already be assigned.
        chatAppearancePresenterProvider = RetrofitFactory.MetroFactory(
            defaultChatAppearanceStoreProvider as Factory<*>,
            providesSessionCoroutineScopeProvider as Provider<*>,
            7,
        )

        providesSessionVerificationServiceProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            18,
        )

        // Combines providesSessionVerificationServiceProvider with
        // providesEncryptionServiceProvider. Both fields are assigned before this line.
        defaultIndicatorServiceProvider = RecoveryKeyLock.MetroFactory(
            providesSessionVerificationServiceProvider,
            providesEncryptionServiceProvider,
            9,
        )

        // The DefaultEmojiPickerPresenter assisted factory is built once. The preferences root
        // presenter and customReactionPresenterProvider both take this same factoryProvider3.
        factoryProvider3 = InstanceFactory(
            DefaultEmojiPickerPresenter.Factory.Impl(
                LoggedInAppScopeFlowNode.MetroFactory(
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultEmojibaseProvider,
                    JsonReader.Token.EnumUnboxingLocalUtility.m(
                        roomGraphImpl.sessionGraphImpl.appGraphImpl,
                        roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultEmojibaseProvider,
                    ),
                ),
            ),
        )

        // Depends on androidStringProvider, defaultAppPreferencesStoreProvider, factoryProvider3,
        // providesSessionVerificationServiceProvider, defaultIndicatorServiceProvider,
        // defaultRageshakeFeatureAvailabilityProvider, defaultSessionEnterpriseServiceProvider and
        // providesSessionCoroutineScopeProvider. It therefore comes after all of them.
        preferencesRootPresenterProvider = DefaultBugReporter.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
            HomeTabNodes.MetroFactory(
                androidStringProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                25,
            ),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
            DefaultLocationService.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                26,
            ),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
            roomGraphImpl.sessionGraphImpl.defaultLocationServiceProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider,
            defaultAppPreferencesStoreProvider,
            SendQueues.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                factoryProvider3,
                20,
            ),
            DefaultElementCallControllers.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                providesSessionVerificationServiceProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
                defaultIndicatorServiceProvider,
                defaultRageshakeFeatureAvailabilityProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                defaultSessionEnterpriseServiceProvider,
            ),
            providesSessionCoroutineScopeProvider,
        )

        providesRoomListServiceProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            14,
        )

        defaultAcceptDeclineInviteViewProvider = DefaultLogoutEntryPoint.MetroFactory(14)

        // Shared by the join path inside acceptDeclineInvitePresenterProvider and by
        // defaultDeclineInviteProvider, so accepting and declining go through one seen-invites
        // provider.
        providesSeenInvitesStoreProvider = SendQueues.MetroFactory(
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultSeenInvitesStoreFactoryProvider,
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
        )

        defaultJoinRoomProvider = SendQueues.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
            29,
        )

        defaultDeclineInviteProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider,
            providesSeenInvitesStoreProvider,
            5,
        )

        // The LogoutPresenter factory here is built inline and reads defaultJoinRoomProvider and
        // providesSeenInvitesStoreProvider. The decline side reuses the
        // defaultDeclineInviteProvider field.
        acceptDeclineInvitePresenterProvider = RetrofitFactory.MetroFactory(
            LogoutPresenter.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                defaultJoinRoomProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider,
                providesSeenInvitesStoreProvider,
                3,
            ) as Factory<*>,
            defaultDeclineInviteProvider as Provider<*>,
            2,
        )

        providesSpaceServiceProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            19,
        )

        defaultMarkAsFullyReadProvider = SendQueues.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
            16,
        )

        defaultAudioFocusProvider = DefaultAudioFocus.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            0,
        )

        // Reads androidMediaPreProcessorProvider and defaultMediaOptimizationConfigProvider, and
        // is itself passed to both the messages and the message composer factories below. Storing
        // it in a field gives both of them the same provider object.
        defaultMediaSenderFactoryProvider = MatrixSessionCache.MetroFactory(
            androidMediaPreProcessorProvider,
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            defaultMediaOptimizationConfigProvider,
            24,
        )

        linkPresenterProvider = DefaultTestPush.MetroFactory(
            DefaultLogoutEntryPoint.MetroFactory(26),
            4,
        )

        // Held in a field because customReactionPresenterProvider and the action list factory both
        // read it.
        defaultGetRecentEmojisProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultEmojibaseProvider,
            18,
        )

        // Reads factoryProvider3 and defaultGetRecentEmojisProvider, so it must follow both.
        customReactionPresenterProvider = RetrofitFactory.MetroFactory(
            factoryProvider3 as Provider<*>,
            defaultGetRecentEmojisProvider as Factory<*>,
            5,
        )

        // Bound to roomGraphImpl.baseRoomInstance, so it is scoped to the room graph this space
        // flow graph was created from.
        reactionSummaryPresenterProvider = DefaultKnockRoom.MetroFactory(
            InstanceFactory(roomGraphImpl.baseRoomInstance),
            15,
        )

        roomCallStatePresenterProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultCurrentCallServiceProvider,
            defaultSessionEnterpriseServiceProvider,
            10,
        )

        roomMemberModerationPresenterProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.joinedRoomInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
            11,
        )

        defaultAddRecentEmojiProvider = SendQueues.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
            26,
        )

        // The MessagesPresenter assisted factory is built once, and InstanceFactory hands out that
        // same object to every consumer. It reads many fields assigned above:
        // providesSessionCoroutineScopeProvider, defaultAudioFocusProvider,
        // defaultMediaSenderFactoryProvider, linkPresenterProvider,
        // customReactionPresenterProvider, reactionSummaryPresenterProvider,
        // roomCallStatePresenterProvider, roomMemberModerationPresenterProvider,
        // defaultAddRecentEmojiProvider, defaultMarkAsFullyReadProvider,
        // defaultPermalinkParserProvider, providesEncryptionServiceProvider,
        // androidMusicLibraryExporterProvider and factoryProvider. Moving this above any of those
        // assignments breaks compilation.
        factoryProvider4 = InstanceFactory(
            MessagesPresenter.Factory.Impl(
                createMessagesPresenterFactory(
                    InstanceFactory(roomGraphImpl.joinedRoomInstance),
                    InstanceFactory(
                        DefaultVoiceMessageComposerPresenter.Factory.Impl(
                            NodeChain(
                                providesSessionCoroutineScopeProvider,
                                roomGraphImpl.defaultVoiceRecorderProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                                defaultAudioFocusProvider,
                                defaultMediaSenderFactoryProvider,
                                HomeTabNodes.MetroFactory(
                                    roomGraphImpl.defaultMediaPlayerProvider,
                                    providesSessionCoroutineScopeProvider,
                                    14,
                                ),
                                roomGraphImpl.defaultMessageComposerContextProvider,
                                InstanceFactory(roomGraphImpl.joinedRoomInstance),
                                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                factoryProvider,
                                6,
                            ),
                        ),
                    ),
                    roomGraphImpl.timelineProtectionPresenterProvider,
                    SendQueues.MetroFactory(
                        InstanceFactory(roomGraphImpl.joinedRoomInstance),
                        providesEncryptionServiceProvider,
                        13,
                    ),
                    linkPresenterProvider,
                    customReactionPresenterProvider,
                    reactionSummaryPresenterProvider,
                    DefaultLogoutEntryPoint.MetroFactory(29),
                    DefaultMediaPlayer.MetroFactory(
                        InstanceFactory(roomGraphImpl.baseRoomInstance),
                        RetrofitFactory.MetroFactory(
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            RecoveryKeyLock.MetroFactory(
                                androidStringProvider,
                                defaultPermalinkParserProvider,
                                6,
                            ),
                            4,
                        ),
                        roomGraphImpl.defaultPinnedEventsTimelineProvider,
                        5,
                    ),
                    roomCallStatePresenterProvider,
                    roomMemberModerationPresenterProvider,
                    LoggedInPresenter.MetroFactory(
                        InstanceFactory(roomGraphImpl.joinedRoomInstance),
                        InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                        roomGraphImpl.sessionGraphImpl.defaultSavedMessagesProvider,
                        roomGraphImpl.sessionGraphImpl.defaultImagePackSourceProvider,
                        RootPresenter.MetroFactory(
                            roomGraphImpl.sessionGraphImpl.defaultImagePackSourceProvider,
                            InstanceFactory(roomGraphImpl.joinedRoomInstance),
                            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            LogoutPresenter.MetroFactory(
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                roomGraphImpl.sessionGraphImpl.defaultImagePackSourceProvider,
                                10,
                            ),
                            RecentStickersStore.MetroFactory(
                                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                0,
                            ),
                        ),
                        DefaultGifPickerPresenter.MetroFactory(
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesGifRepositoryProvider,
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesGifSenderProvider,
                            InstanceFactory(roomGraphImpl.joinedRoomInstance),
                            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesRecentGifsStoreProvider,
                        ),
                        MediaCopySender.MetroFactory(
                            InstanceFactory(roomGraphImpl.joinedRoomInstance),
                            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCircleRecorderProvider,
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCircleSenderProvider,
                            1,
                        ),
                        DefaultGifPickerPresenter.MetroFactory(
                            InstanceFactory(roomGraphImpl.joinedRoomInstance),
                            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            roomGraphImpl.sessionGraphImpl.defaultChatCleanupServiceProvider,
                            roomGraphImpl.sessionGraphImpl.defaultSavedMessagesProvider,
                            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
                            1,
                        ),
                        roomGraphImpl.tgAttachSheetMemoryProvider,
                        roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultMusicPlayerProvider,
                    ),
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
                    roomGraphImpl.sessionGraphImpl.roomCopyProtectionProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                    roomGraphImpl.defaultHtmlConverterProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                    defaultPermalinkParserProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                    providesEncryptionServiceProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                    defaultAddRecentEmojiProvider,
                    defaultMarkAsFullyReadProvider,
                    roomGraphImpl.sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                    providesSessionCoroutineScopeProvider,
                    androidMusicLibraryExporterProvider,
                ),
            ),
        )

        verifiedUserSendFailureFactoryProvider = DefaultKnockRoom.MetroFactory(
            InstanceFactory(roomGraphImpl.baseRoomInstance),
            12,
        )

        // The single local date-time provider shared by every date formatter below. Each of them
        // takes this object rather than building its own.
        localDateTimeProvider = RecoveryKeyLock.MetroFactory(
            DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE,
            DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`,
            5,
        )

        defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(
            localDateTimeProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider,
            10,
        )

        // Reads defaultDateFormatterDayProvider as a direct argument as well as through
        // DateFormatterFull, so both paths share one day formatter provider.
        defaultDateFormatterProvider = RootPresenter.MetroFactory(
            DateFormatterFull.MetroFactory(
                androidStringProvider,
                localDateTimeProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                defaultDateFormatterDayProvider,
                0,
            ),
            CommandParser.MetroFactory(
                androidStringProvider,
                localDateTimeProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                11,
            ),
            defaultDateFormatterDayProvider,
            RecoveryKeyLock.MetroFactory(
                localDateTimeProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                2,
            ),
            RecoveryKeyLock.MetroFactory(
                localDateTimeProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                3,
            ),
            7,
        )

        // The action list assisted factory is built once. It needs
        // verifiedUserSendFailureFactoryProvider, defaultDateFormatterProvider and
        // defaultGetRecentEmojisProvider to be assigned first.
        factoryProvider5 = InstanceFactory(
            DefaultActionListPresenter.Factory.Impl(
                PreferencesRootNode.MetroFactory(
                    defaultAppPreferencesStoreProvider,
                    InstanceFactory(roomGraphImpl.baseRoomInstance),
                    roomGraphImpl.sessionGraphImpl.roomCopyProtectionProvider,
                    verifiedUserSendFailureFactoryProvider,
                    defaultDateFormatterProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                    defaultGetRecentEmojisProvider,
                ),
            ),
        )

        // Reads the room graph's member-profile and room-name caches, so the formatter works from
        // that room's caches.
        defaultMentionSpanFormatterProvider = RecoveryKeyLock.MetroFactory(
            roomGraphImpl.roomMemberProfilesCacheProvider,
            roomGraphImpl.roomNamesCacheProvider,
            23,
        )

        // Shares defaultPermalinkParserProvider with defaultTextPillificatorProvider and the
        // message composer factory.
        mentionSpanProvider = DefaultMediaPlayer.MetroFactory(
            defaultPermalinkParserProvider as Provider<*>,
            defaultMentionSpanFormatterProvider as Factory<*>,
            roomGraphImpl.sessionGraphImpl.mentionSpanThemeProvider,
            16,
        )

        // Needs mentionSpanProvider, defaultPermalinkParserProvider and
        // defaultPermalinkBuilderProvider, all assigned above.
        defaultTextPillificatorProvider = CommandParser.MetroFactory(
            mentionSpanProvider,
            defaultPermalinkParserProvider,
            defaultPermalinkBuilderProvider,
            4,
        )

        // androidStringProvider and defaultAppPreferencesStoreProvider are passed here both
        // directly and through the nested factories. Every use gets the same field.
        defaultSlashCommandServiceProvider = MusicTrackResolver.MetroFactory(
            CommandParser.MetroFactory(
                defaultAppPreferencesStoreProvider,
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                androidStringProvider,
                0,
            ),
            CommandExecutor.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                InstanceFactory(roomGraphImpl.joinedRoomInstance),
                NoopScreenTracker.MetroFactory(3),
                androidStringProvider,
            ),
            androidStringProvider,
            defaultAppPreferencesStoreProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
            DefaultAudioFocus.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                8,
            ),
        )

        fileExtensionExtractorWithValidationProvider = DefaultMxcTools.MetroFactory(23)

        // Reads androidFileSizeFormatterProvider and fileExtensionExtractorWithValidationProvider,
        // both assigned before it.
        androidLocalMediaFactoryProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            androidFileSizeFormatterProvider,
            fileExtensionExtractorWithValidationProvider,
            27,
        )

        // The MessageComposerPresenter assisted factory is likewise built once. It depends on
        // defaultSlashCommandServiceProvider, defaultTextPillificatorProvider,
        // mentionSpanProvider, androidLocalMediaFactoryProvider,
        // defaultMediaSenderFactoryProvider, defaultMediaOptimizationConfigProvider,
        // providesSessionPreferencesStoreProvider, defaultPickerProvider,
        // providesRoomListServiceProvider and factoryProvider. All of them must already be
        // assigned.
        factoryProvider6 = InstanceFactory(
            MessageComposerPresenter.Factory.Impl(
                createMessageComposerPresenterFactory(
                    providesSessionCoroutineScopeProvider,
                    InstanceFactory(roomGraphImpl.joinedRoomInstance),
                    defaultPickerProvider,
                    providesSessionPreferencesStoreProvider,
                    androidLocalMediaFactoryProvider,
                    defaultMediaSenderFactoryProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                    roomGraphImpl.sessionGraphImpl.defaultLocationServiceProvider,
                    roomGraphImpl.defaultMessageComposerContextProvider,
                    DefaultLogoutEntryPoint.MetroFactory(28),
                    DefaultLocationService.MetroFactory(providesRoomListServiceProvider, 12),
                    defaultPermalinkParserProvider,
                    defaultPermalinkBuilderProvider,
                    factoryProvider,
                    RetrofitFactory.MetroFactory(
                        DefaultLogoutEntryPoint.MetroFactory(25) as Factory<*>,
                        DefaultKnockRoom.MetroFactory(
                            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            14,
                        ) as Provider<*>,
                        3,
                    ),
                    MusicTrackResolver.MetroFactory(
                        InstanceFactory(roomGraphImpl.joinedRoomInstance),
                        InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                        defaultMediaSenderFactoryProvider,
                        roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
                        roomGraphImpl.sessionGraphImpl.defaultDraftPreviewsProvider,
                        roomGraphImpl.tgAttachSheetMemoryProvider,
                    ),
                    mentionSpanProvider,
                    defaultTextPillificatorProvider,
                    DefaultLocationService.MetroFactory(defaultSlashCommandServiceProvider, 13),
                    defaultMediaOptimizationConfigProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
                    defaultSlashCommandServiceProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                    roomGraphImpl.providesContentScannerServiceProvider,
                    roomGraphImpl.defaultEventContentValidationCacheProvider,
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                ),
            ),
        )

        // Called only after every field assigned above is set, so anything these functions read
        // from those fields is already initialized.
        init4()
        init5()
        init6()

        // Built after init4 to init6, which set up the push client secret provider.
        defaultPusherSubscriberProvider = CommandParser.MetroFactory(
            this.roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
            defaultPushClientSecretProvider,
            this.roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider,
            14,
        )
    }
}
