package io.element.android.x.di

import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`
import dev.zacsweers.metro.LambdaProvider
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.MapFactory
import dev.zacsweers.metro.internal.provider
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.contentscanner.api.ContentScannerService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetMemory
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.preview.ChatPreviewBindings
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemEventFactory
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.features.messages.impl.voicemessages.timeline.VoiceMessagePresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrix.impl.util.`TokenKt$$ExternalSyntheticLambda0`
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessageMediaRepo
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.libraries.voicerecorder.impl.audio.AndroidAudioReader
import io.element.android.libraries.voicerecorder.impl.di.VoiceRecorderBindingContainer
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlin.reflect.KClass
import okhttp3.Dispatcher
import org.maplibre.compose.map.MapStyleState

/**
 * Room-scoped dependency graph, built from the session graph for a joined room.
 */
internal class RoomGraphImpl(
    val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
    val joinedRoomInstance: JoinedRustRoom,
    val baseRoomInstance: BaseRoom,
) : RoomGraph, ChatPreviewBindings, SpaceFlowGraph.Factory {
    /**
     * These two are lateinit rather than val because the init block reads them
     * (providesLockScreenConfigProvider for preferencesLockScreenStoreProvider,
     * defaultPushClientSecretProvider for defaultPusherSubscriberProvider). A read before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    /**
     * Holds the same reference as the constructor parameter. InstanceFactory wrappers built below
     * from either one hand out that same object.
     */
    private val joinedRoomInstanceProvider: JoinedRustRoom = joinedRoomInstance
    private val baseRoomInstanceProvider: BaseRoom = baseRoomInstance
    /**
     * Kept as a plain field so the graph can pass itself on. It is assigned during construction,
     * before init finishes.
     */
    private val thisGraphInstance: RoomGraphImpl = this
    /**
     * Private factory fields are used only for wiring inside this class. The public Provider<T>
     * fields are the bindings other code can reach on a RoomGraphImpl.
     */
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
    private val providesContentScannerProvider: DefaultAudioFocus.MetroFactory
    /**
     * Public Provider fields are wrapped with provider(...). Callers see them only through the
     * Provider interface, not through the concrete factory type.
     */
    val providesContentScannerServiceProvider: Provider<ContentScannerService>
    val defaultEventContentValidationCacheProvider: Provider<DefaultEventContentValidationCache>
    val providesKnockRequestsServiceProvider: Provider<KnockRequestsService>
    private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
    val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>
    val tgAttachSheetMemoryProvider: Provider<TgAttachSheetMemory>
    val defaultMessageComposerContextProvider: Provider<DefaultMessageComposerContext>
    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    val roomMemberProfilesCacheProvider: Provider<RoomMemberProfilesCache>
    val roomNamesCacheProvider: Provider<RoomNamesCache>
    private val defaultMentionSpanFormatterProvider: RecoveryKeyLock.MetroFactory
    private val mentionSpanProvider: DefaultMediaPlayer.MetroFactory
    val defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>
    private val timelineChannelCommentsProvider: RecentStickersStore.MetroFactory
    private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
    private val defaultTextPillificatorProvider: CommandParser.MetroFactory
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
    private val fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory
    private val defaultPollContentStateFactoryProvider: DefaultKnockRoom.MetroFactory
    private val androidStringProvider: DefaultTestPush.MetroFactory
    private val profileChangeContentFormatterProvider: MusicCopyPolicy.MetroFactory
    private val roomMembershipContentFormatterProvider: SendQueues.MetroFactory
    private val stateContentFormatterProvider: MusicCopyPolicy.MetroFactory
    private val defaultTimelineEventFormatterProvider: RootNavStateFlowFactory.MetroFactory
    private val localDateTimeProvider: RecoveryKeyLock.MetroFactory
    private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    private val defaultDateFormatterProvider: RootPresenter.MetroFactory
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private val timelineItemContentFactoryProvider: DefaultBugReporter.MetroFactory
    private val defaultMessageSummaryFormatterProvider: DefaultKnockRoom.MetroFactory
    val timelineItemGrouperProvider: Provider<TimelineItemGrouper>
    private val creatorProvider: InstanceFactory<*>
    private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
    val timelineProtectionPresenterProvider: Provider<LogoutPresenter>
    val timelineControllerProvider: Provider<TimelineController>
    private val providesSessionCoroutineScopeProvider2: DefaultAudioFocus.MetroFactory
    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory
    val defaultMediaPlayerProvider: Provider<DefaultMediaPlayer>
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private val providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory
    private val defaultVoiceMessagePresenterFactoryProvider: IntentResolver.MetroFactory
    val timelineItemPresenterFactoriesProvider: Provider<TimelineItemPresenterFactories>
    val spaceSelectionStateHolderProvider: Provider<SpaceSelectionStateHolder>
    private val mediaItemsPostProcessorProvider: DefaultMxcTools.MetroFactory
    private val liveMediaTimelineProvider: Provider<LiveMediaTimeline>
    private val eventItemFactoryProvider: DateFormatterFull.MetroFactory
    private val virtualItemFactoryProvider: MusicCopyPolicy.MetroFactory
    private val factoryProvider: InstanceFactory<*>

    init {
        // Read once into locals so the many factories below share the same app graph and client
        // references.
        val appGraphImpl = sessionGraphImpl.appGraphImpl
        val matrixClientInstance = sessionGraphImpl.matrixClientInstance
        providesSessionCoroutineScopeProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(baseRoomInstance), 3)
        // Feeds both providesContentScannerServiceProvider and
        // defaultEventContentValidationCacheProvider, so both see the same factory object.
        providesContentScannerProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 5)
        providesContentScannerServiceProvider = provider(
            DefaultMediaPlayer.MetroFactory(
                providesContentScannerProvider,
                providesSessionCoroutineScopeProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                1,
            )
        )
        defaultEventContentValidationCacheProvider = provider(
            DefaultLocationService.MetroFactory(providesContentScannerProvider, 4)
        )
        providesKnockRequestsServiceProvider = provider(
            DefaultKnockRoom.MetroFactory(InstanceFactory(joinedRoomInstance), 7)
        )
        providesSyncServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 20)
        // Needs both the joined room and the client-level sync factory. Timeline data is tied to
        // this room, while sync state comes from the session.
        defaultPinnedEventsTimelineProvider = provider(
            MatrixSessionCache.MetroFactory(
                InstanceFactory(joinedRoomInstance),
                providesSyncServiceProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                7,
            )
        )
        tgAttachSheetMemoryProvider = provider(TgAttachSheetMemory.MetroFactory())
        defaultMessageComposerContextProvider = provider(DefaultLogoutEntryPoint.MetroFactory(27))
        // One shared instance feeds mention spans, pillification, timeline content, event items
        // and the room latest-event formatter. Replacing it here changes permalink parsing in all
        // of them.
        defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))
        roomMemberProfilesCacheProvider = provider(DefaultMxcTools.MetroFactory(16))
        roomNamesCacheProvider = provider(DefaultMxcTools.MetroFactory(17))
        // Requires roomMemberProfilesCacheProvider and roomNamesCacheProvider to be assigned on
        // the two lines above.
        defaultMentionSpanFormatterProvider =
            RecoveryKeyLock.MetroFactory(roomMemberProfilesCacheProvider, roomNamesCacheProvider, 23)
        mentionSpanProvider = DefaultMediaPlayer.MetroFactory(
            defaultPermalinkParserProvider,
            defaultMentionSpanFormatterProvider,
            sessionGraphImpl.mentionSpanThemeProvider,
            16,
        )
        // Depends on mentionSpanProvider, which in turn needs the permalink parser and the mention
        // span formatter. These three must stay in this order.
        defaultHtmlConverterProvider = provider(DefaultTestPush.MetroFactory(mentionSpanProvider, 5))
        timelineChannelCommentsProvider = RecentStickersStore.MetroFactory(
            InstanceFactory(joinedRoomInstance),
            InstanceFactory(matrixClientInstance),
            2,
        )
        defaultPermalinkBuilderProvider = DefaultMxcTools.MetroFactory(11)
        defaultTextPillificatorProvider = CommandParser.MetroFactory(
            mentionSpanProvider,
            defaultPermalinkParserProvider,
            defaultPermalinkBuilderProvider,
            4,
        )
        defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
        // Takes the app Context wrapped as an instance, plus the SDK-int factory from the line
        // above. The file size formatter and the SDK-int factory are reused later by the content
        // factory, the event item factory and the media pre-processor.
        androidFileSizeFormatterProvider = SendQueues.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            defaultBuildVersionSdkIntProvider,
            25,
        )
        fileExtensionExtractorWithValidationProvider = DefaultMxcTools.MetroFactory(23)
        defaultPollContentStateFactoryProvider = DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstance), 18)
        androidStringProvider = DefaultTestPush.MetroFactory(
            AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(appGraphImpl.contextInstance)),
            15,
        )
        profileChangeContentFormatterProvider = MusicCopyPolicy.MetroFactory(androidStringProvider, 8)
        roomMembershipContentFormatterProvider =
            SendQueues.MetroFactory(InstanceFactory(matrixClientInstance), androidStringProvider, 27)
        stateContentFormatterProvider = MusicCopyPolicy.MetroFactory(androidStringProvider, 9)
        // Combines the three content formatters assigned just above. Each must already be set when
        // this runs.
        defaultTimelineEventFormatterProvider = RootNavStateFlowFactory.MetroFactory(
            androidStringProvider,
            appGraphImpl.providesBuildMetaProvider,
            roomMembershipContentFormatterProvider,
            profileChangeContentFormatterProvider,
            stateContentFormatterProvider,
            2,
        )
        // The two clock factory instances are passed positionally. Swapping them compiles but
        // wires the wrong clock.
        localDateTimeProvider = RecoveryKeyLock.MetroFactory(
            DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE,
            DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`,
            5,
        )
        defaultDateFormatterDayProvider =
            RetrofitFactory.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 10)
        // Every sub-formatter gets the same localDateTimeProvider and dateFormattersProvider, so
        // day, full and relative formats all read from one clock provider.
        defaultDateFormatterProvider = RootPresenter.MetroFactory(
            DateFormatterFull.MetroFactory(
                androidStringProvider,
                localDateTimeProvider,
                appGraphImpl.dateFormattersProvider,
                defaultDateFormatterDayProvider,
                0,
            ),
            CommandParser.MetroFactory(androidStringProvider, localDateTimeProvider, appGraphImpl.dateFormattersProvider, 11),
            defaultDateFormatterDayProvider,
            RecoveryKeyLock.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 2),
            RecoveryKeyLock.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 3),
            7,
        )
        providesSessionIdProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 17)
        // Arguments are positional, and several share the same static type. An example is the
        // three DefaultLocationService factories on defaultTimelineEventFormatterProvider, with
        // trailing numbers 16, 15 and 17. Swapping two of them still compiles but wires the wrong
        // formatter into each slot.
        timelineItemContentFactoryProvider = DefaultBugReporter.MetroFactory(
            DefaultVoiceRecorder.MetroFactory(
                androidFileSizeFormatterProvider,
                fileExtensionExtractorWithValidationProvider,
                defaultHtmlConverterProvider,
                defaultPermalinkParserProvider,
                defaultTextPillificatorProvider,
                RecoveryKeyLock.MetroFactory(defaultPermalinkParserProvider, defaultPermalinkBuilderProvider, 8),
                appGraphImpl.defaultFeatureFlagServiceProvider,
            ),
            DefaultShareEntryPoint.MetroFactory(3),
            HomeTabNodes.MetroFactory(androidFileSizeFormatterProvider, fileExtensionExtractorWithValidationProvider, 13),
            DefaultLocationService.MetroFactory(defaultPollContentStateFactoryProvider, 14),
            DefaultShareEntryPoint.MetroFactory(4),
            DefaultLocationService.MetroFactory(defaultTimelineEventFormatterProvider, 16),
            DefaultLocationService.MetroFactory(defaultTimelineEventFormatterProvider, 15),
            DefaultLocationService.MetroFactory(defaultTimelineEventFormatterProvider, 17),
            DefaultShareEntryPoint.MetroFactory(1),
            DefaultShareEntryPoint.MetroFactory(2),
            providesSessionIdProvider,
            defaultDateFormatterProvider,
            androidStringProvider,
        )
        defaultMessageSummaryFormatterProvider =
            DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 16)
        timelineItemGrouperProvider = provider(DefaultShareEntryPoint.MetroFactory(5))
        // Wrapped in InstanceFactory, so every request returns this single Creator.Impl. It is not
        // rebuilt per call.
        val timelineItemEventFactoryCreator = InstanceFactory(
            TimelineItemEventFactory.Creator.Impl(
                DefaultInvitePeoplePresenter.MetroFactory(
                    timelineItemContentFactoryProvider,
                    InstanceFactory(matrixClientInstance),
                    defaultDateFormatterProvider,
                    defaultPermalinkParserProvider,
                    defaultMessageSummaryFormatterProvider,
                )
            )
        )
        // This local exists only to build creatorProvider on the next line.
        val dispatcher = Dispatcher(
            timelineItemEventFactoryCreator,
            appGraphImpl.providesCoroutineDispatchersProvider,
            DefaultTestPush.MetroFactory(DefaultLocationService.MetroFactory(defaultDateFormatterProvider, 18), 7),
            timelineItemGrouperProvider,
            2,
        )
        creatorProvider = InstanceFactory(TimelineItemsFactory.Creator.Impl(dispatcher))
        providesMediaPreviewServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 10)
        // Reuses providesContentScannerServiceProvider, so the protection presenter and the
        // content scanner binding share one factory object.
        timelineProtectionPresenterProvider = provider(
            DefaultMediaPlayer.MetroFactory(
                providesMediaPreviewServiceProvider,
                InstanceFactory(baseRoomInstance),
                providesContentScannerServiceProvider,
                6,
            )
        )
        timelineControllerProvider = provider(
            IntentResolver.MetroFactory(
                InstanceFactory(joinedRoomInstance),
                DefaultKnockRoom.MetroFactory(InstanceFactory(joinedRoomInstance), 13),
                providesSessionCoroutineScopeProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                3,
            )
        )
        // This client-based scope is shared by the media player, the voice presenter, the voice
        // recorder, session preferences and several presenters below.
        providesSessionCoroutineScopeProvider2 = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 16)
        defaultAudioFocusProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 0)
        // The first and third arguments both come from DefaultAudioFocus.MetroFactory over the app
        // context, with trailing numbers 26 and 0. Keep each in its own position.
        defaultMediaPlayerProvider = provider(
            DefaultMediaPlayer.MetroFactory(
                DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 26),
                providesSessionCoroutineScopeProvider2,
                defaultAudioFocusProvider,
                0,
            )
        )
        providesCacheDirectoryProvider =
            AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))
        providesMatrixMediaLoaderProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 9)
        // The voice message repo gets the cache directory, a media helper factory and the client
        // media loader. It is wrapped so the same Factory.Impl is returned every time.
        val voiceMessageMediaRepoFactory = InstanceFactory(
            DefaultVoiceMessageMediaRepo.Factory.Impl(
                LoggedInAppScopeFlowNode.MetroFactory(
                    providesCacheDirectoryProvider,
                    DefaultMxcTools.MetroFactory(0),
                    providesMatrixMediaLoaderProvider,
                )
            )
        )
        defaultVoiceMessagePresenterFactoryProvider = IntentResolver.MetroFactory(
            appGraphImpl.noopAnalyticsServiceProvider,
            providesSessionCoroutineScopeProvider2,
            ImageCompressor.MetroFactory(defaultMediaPlayerProvider, voiceMessageMediaRepoFactory),
            DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 8),
            10,
        )
        // The map is keyed by exact KClass. Only TimelineItemVoiceContent and
        // TimelineItemTextContent get entries, so other content classes, subclasses included, find
        // no entry.
        val presenterFactoriesBuilder = MapFactory.Builder<KClass<*>, VoiceMessagePresenter.Factory.Impl>()
        presenterFactoriesBuilder.put(
            TimelineItemVoiceContent::class,
            InstanceFactory(VoiceMessagePresenter.Factory.Impl(0, LoginFlowNode.MetroFactory(defaultVoiceMessagePresenterFactoryProvider))),
        )
        // Text content gets its presenter from the session graph's link preview service, not from
        // a room-level binding.
        presenterFactoriesBuilder.put(
            TimelineItemTextContent::class,
            InstanceFactory(VoiceMessagePresenter.Factory.Impl(1, LoginFlowNode.MetroFactory(sessionGraphImpl.defaultLinkPreviewServiceProvider))),
        )
        timelineItemPresenterFactoriesProvider = provider(
            DefaultTestPush.MetroFactory(presenterFactoriesBuilder.build(), 6)
        )
        spaceSelectionStateHolderProvider = provider(DefaultShareEntryPoint.MetroFactory(18))
        mediaItemsPostProcessorProvider = DefaultMxcTools.MetroFactory(21)
        liveMediaTimelineProvider = provider(DefaultAudioFocus.MetroFactory(InstanceFactory(joinedRoomInstance), 29))
        eventItemFactoryProvider = DateFormatterFull.MetroFactory(
            androidFileSizeFormatterProvider,
            fileExtensionExtractorWithValidationProvider,
            defaultDateFormatterProvider,
            defaultEventContentValidationCacheProvider,
            5,
        )
        virtualItemFactoryProvider = MusicCopyPolicy.MetroFactory(defaultDateFormatterProvider, 15)
        timelineMediaItemsFactoryProvider = CommandParser.MetroFactory(
            appGraphImpl.providesCoroutineDispatchersProvider,
            virtualItemFactoryProvider,
            eventItemFactoryProvider,
            12,
        )
        // DoubleCheck builds the gallery data source on the first get() and returns that same
        // object afterwards, for the life of this RoomGraphImpl.
        timelineMediaGalleryDataSourceProvider = DoubleCheck(
            LogoutPresenter.MetroFactory(
                InstanceFactory(baseRoomInstance),
                liveMediaTimelineProvider,
                timelineMediaItemsFactoryProvider,
                mediaItemsPostProcessorProvider,
                14,
            )
        )
        // Also behind DoubleCheck, so the media viewer presenter mapping is built once per room
        // graph.
        mediaItemPresenterFactoriesProvider = DoubleCheck(
            MusicCopyPolicy.MetroFactory(
                singleton(
                    MediaItem.Voice::class,
                    InstanceFactory(
                        io.element.android.libraries.mediaviewer.impl.gallery.voice.VoiceMessagePresenter.Factory.Impl(
                            LoginFlowNode.MetroFactory(defaultVoiceMessagePresenterFactoryProvider)
                        )
                    ),
                ),
                16,
            )
        )
        // Shares virtualItemFactoryProvider, eventItemFactoryProvider and
        // mediaItemsPostProcessorProvider with the gallery source above. DoubleCheck keeps one
        // playback instance per room graph.
        defaultRoomMusicPlaybackProvider = DoubleCheck(
            RoomDetailsEditPresenter.MetroFactory(
                InstanceFactory(joinedRoomInstance),
                appGraphImpl.defaultMusicPlayerProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                virtualItemFactoryProvider,
                eventItemFactoryProvider,
                mediaItemsPostProcessorProvider,
                3,
            )
        )
        // Both config objects are used twice: passed directly to the recorder and nested inside
        // the factories it takes. This keeps the recorder and its file handling on the same
        // configuration.
        providesAudioConfigProvider = VoiceRecorderBindingContainer.ProvidesAudioConfigMetroFactory.INSTANCE
        providesVoiceFileConfigProvider = VoiceRecorderBindingContainer.ProvidesAudioConfigMetroFactory.`INSTANCE$1`
        // One recorder per room graph through DoubleCheck. The voice file factory inside it is
        // given baseRoomInstance.
        defaultVoiceRecorderProvider = DoubleCheck(
            DefaultVoiceRecorder.MetroFactory(
                appGraphImpl.providesCoroutineDispatchersProvider,
                InstanceFactory(AndroidAudioReader.Factory),
                DefaultOAuthRedirectUrlProvider.MetroFactory(providesAudioConfigProvider, 9),
                MatrixSessionCache.MetroFactory(
                    providesCacheDirectoryProvider,
                    providesVoiceFileConfigProvider,
                    InstanceFactory(baseRoomInstance),
                ),
                providesAudioConfigProvider,
                providesVoiceFileConfigProvider,
                NoopScreenTracker.MetroFactory(6),
                providesSessionCoroutineScopeProvider2,
            )
        )
        defaultSystemClockProvider = NoopScreenTracker.MetroFactory(12)
        providesAppForegroundStateServiceProvider =
            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 22)
        defaultTemporaryUriDeleterProvider = DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 27)
        defaultPickerProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 25)
        // Keyed by providesSessionIdProvider. It runs in the client-based scope, so the store
        // belongs to the session rather than the room.
        providesSessionPreferencesStoreProvider = CommandParser.MetroFactory(
            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
            providesSessionIdProvider,
            providesSessionCoroutineScopeProvider2,
            13,
        )
        // Media optimization reads session preferences and feature flags. It has to follow the
        // assignment of providesSessionPreferencesStoreProvider.
        defaultMediaOptimizationConfigProvider = RecoveryKeyLock.MetroFactory(
            providesSessionPreferencesStoreProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            11,
        )
        // The two ImageCompressor factories differ in their second argument (SDK int vs coroutine
        // dispatchers) and trailing number. Their positions are not interchangeable.
        androidMediaPreProcessorProvider = MusicTrackResolver.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            ImageCompressor.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), defaultBuildVersionSdkIntProvider, 2),
            ImageCompressor.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                appGraphImpl.providesCoroutineDispatchersProvider,
                0,
            ),
            DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 28),
            appGraphImpl.providesCoroutineDispatchersProvider,
            defaultTemporaryUriDeleterProvider,
        )
        androidPermissionActionsProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 8)
        factoryProvider = InstanceFactory(
            DefaultPermissionsPresenter.Factory.Impl(
                PollRepository(
                    MusicCopyPolicy.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 21),
                    DefaultMxcTools.MetroFactory(26),
                    androidPermissionActionsProvider,
                )
            )
        )
        defaultSessionEnterpriseServiceProvider = DefaultLogoutEntryPoint.MetroFactory(9)
        defaultStartDMActionProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.noopAnalyticsServiceProvider,
            defaultSessionEnterpriseServiceProvider,
            12,
        )
        // This single OkHttp client provider is shared by the public bio, presence, account
        // session and account API factories.
        val okHttpClientProvider = appGraphImpl.providesOkHttpClientProvider
        defaultPublicBioProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            okHttpClientProvider,
            `JsonReader$Token$EnumUnboxingLocalUtility`.m(appGraphImpl, okHttpClientProvider),
            22,
        )
        factoryProvider2 = InstanceFactory(
            UserProfilePresenter.Factory.Impl(
                UserProfilePresenter.MetroFactory(
                    InstanceFactory(matrixClientInstance),
                    defaultStartDMActionProvider,
                    defaultSessionEnterpriseServiceProvider,
                    defaultPublicBioProvider,
                )
            )
        )
        userPresenceFetcherProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            okHttpClientProvider,
            `JsonReader$Token$EnumUnboxingLocalUtility`.m(appGraphImpl, okHttpClientProvider),
            21,
        )
        // musicCopyPolicyProvider is shared by the library exporter, the player UI, the profile
        // music factory and the GIF presenter. Changing it alters copy behaviour in all of them.
        musicCopyPolicyProvider = MusicCopyPolicy.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 0)
        // The player UI builds a second LogoutPresenter.MetroFactory with the same inputs
        // (trailing number 17) instead of reusing this one.
        androidMusicLibraryExporterProvider = LogoutPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            appGraphImpl.musicTrackResolverProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            musicCopyPolicyProvider,
            15,
        )
        defaultMusicPlayerUiProvider = LoggedInPresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            providesSessionIdProvider,
            appGraphImpl.defaultMusicPlayerProvider,
            RootNavStateFlowFactory.MetroFactory(
                providesSessionIdProvider,
                appGraphImpl.defaultMusicPlayerProvider,
                sessionGraphImpl.defaultProfileMusicProvider,
                musicCopyPolicyProvider,
                androidMusicLibraryExporterProvider,
                3,
            ),
            sessionGraphImpl.defaultProfileMusicProvider,
            InstanceFactory(matrixClientInstance),
            sessionGraphImpl.defaultSavedMessagesProvider,
            DefaultGifPickerPresenter.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                InstanceFactory(matrixClientInstance),
                appGraphImpl.musicTrackResolverProvider,
                musicCopyPolicyProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                3,
            ),
            LogoutPresenter.MetroFactory(
                InstanceFactory(appGraphImpl.contextInstance),
                appGraphImpl.musicTrackResolverProvider,
                appGraphImpl.providesCoroutineDispatchersProvider,
                musicCopyPolicyProvider,
                17,
            ),
            sessionGraphImpl.defaultMusicNavigationProvider,
        )
        providesEncryptionServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 7)
        androidToastHelperProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 1)
        providesNotificationSettingsServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 12)
        defaultAppPreferencesStoreProvider = RecoveryKeyLock.MetroFactory(
            appGraphImpl.providesBuildMetaProvider,
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            17,
        )
        defaultAccountSessionApiProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            okHttpClientProvider,
            `JsonReader$Token$EnumUnboxingLocalUtility`.m(appGraphImpl, okHttpClientProvider),
            14,
        )
        val baseDirectoryFactory = RetrofitFactory.MetroFactory(
            AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance)),
            providesCacheDirectoryProvider,
            13,
        )
        val searchBackfillServiceFactory = InstanceFactory(
            RustSearchBackfillService.Factory.Impl(
                ShareNode.MetroFactory(
                    InstanceFactory(
                        DefaultSearchBackfillRequestBuilder.Factory.Impl(
                            LoginFlowNode.MetroFactory(appGraphImpl.defaultNetworkMonitorProvider)
                        )
                    ),
                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                )
            )
        )
        // The client factory chain is rebuilt here from app-level bindings. It reuses
        // defaultSystemClockProvider and the search backfill factory created just above.
        val rustMatrixClientFactory = InstanceFactory(
            RustMatrixClient.Factory.Impl(
                MapStyleState(
                    appGraphImpl.databaseSessionStoreProvider,
                    appGraphImpl.providesAppCoroutineScopeProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    defaultSystemClockProvider,
                    DefaultMxcTools.MetroFactory(13),
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    appGraphImpl.noopAnalyticsServiceProvider,
                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                    searchBackfillServiceFactory,
                    MusicCopyPolicy.MetroFactory(appGraphImpl.providesOkHttpClientProvider, 12),
                )
            )
        )
        val matrixClientFactory = LoggedInPresenter.MetroFactory(
            providesCacheDirectoryProvider,
            appGraphImpl.providesAppCoroutineScopeProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.databaseSessionStoreProvider,
            appGraphImpl.defaultUserAgentProvider,
            DefaultAudioFocus.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 21),
            appGraphImpl.noopAnalyticsServiceProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            RustSdkMetadata.MetroFactory(1),
            DefaultMxcTools.MetroFactory(15),
            DefaultLogoutEntryPoint.MetroFactory(6),
            rustMatrixClientFactory,
        )
        val jsonProvider = appGraphImpl.defaultJsonProvider
        defaultEnterpriseServiceProvider = DefaultMediaPlayer.MetroFactory(
            RetrofitFactory.MetroFactory(baseDirectoryFactory, matrixClientFactory, 11),
            jsonProvider,
            `JsonReader$Token$EnumUnboxingLocalUtility`.m(appGraphImpl, jsonProvider),
            2,
        )
        defaultRageshakeFeatureAvailabilityProvider = DefaultLocationService.MetroFactory(
            DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(9),
                defaultEnterpriseServiceProvider,
                appGraphImpl.databaseSessionStoreProvider,
                9,
            ),
            27,
        )
        preferencesCrashDataStoreProvider =
            DefaultLocationService.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 28)
        defaultRageshakePreferencesPresenterProvider = DefaultMediaPlayer.MetroFactory(
            appGraphImpl.defaultRageShakeProvider,
            MusicCopyPolicy.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1),
            defaultRageshakeFeatureAvailabilityProvider,
            8,
        )
        // Kept as a local so both arguments of the announcement service receive the same factory
        // object.
        val announcementFactory =
            DefaultLocationService.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)
        defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
            announcementFactory,
            DefaultTestPush.MetroFactory(announcementFactory, 1),
            1,
        )
        noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(8)
        defaultLockScreenEntryPointProvider = DefaultLockScreenEntryPoint.MetroFactory()
        advancedSettingsPresenterProvider = RoomDetailsEditPresenter.MetroFactory(
            defaultAppPreferencesStoreProvider,
            providesSessionPreferencesStoreProvider,
            sessionGraphImpl.defaultMediaPreviewConfigStateStoreProvider,
            providesSessionCoroutineScopeProvider2,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            InstanceFactory(matrixClientInstance),
        )
        defaultChatAppearanceStoreProvider =
            MusicCopyPolicy.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 22)
        chatAppearancePresenterProvider =
            RetrofitFactory.MetroFactory(defaultChatAppearanceStoreProvider, providesSessionCoroutineScopeProvider2, 7)
        providesSessionVerificationServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 18)
        defaultIndicatorServiceProvider = RecoveryKeyLock.MetroFactory(
            providesSessionVerificationServiceProvider,
            providesEncryptionServiceProvider,
            9,
        )
        val emojibaseProvider = appGraphImpl.defaultEmojibaseProvider
        factoryProvider3 = InstanceFactory(
            DefaultEmojiPickerPresenter.Factory.Impl(
                LoggedInAppScopeFlowNode.MetroFactory(
                    emojibaseProvider,
                    `JsonReader$Token$EnumUnboxingLocalUtility`.m(appGraphImpl, emojibaseProvider),
                )
            )
        )
        // Has many positional arguments with repeated types, such as several app-level bindings
        // and two build-meta-based factories. Swapping two of the same type still compiles.
        preferencesRootPresenterProvider = DefaultBugReporter.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.noopAnalyticsServiceProvider,
            HomeTabNodes.MetroFactory(androidStringProvider, appGraphImpl.providesBuildMetaProvider, 25),
            appGraphImpl.providesSnackbarDispatcherProvider,
            DefaultLocationService.MetroFactory(appGraphImpl.providesBuildMetaProvider, 26),
            appGraphImpl.defaultFeatureFlagServiceProvider,
            sessionGraphImpl.defaultLocationServiceProvider,
            appGraphImpl.databaseSessionStoreProvider,
            appGraphImpl.matrixSessionCacheProvider,
            defaultAppPreferencesStoreProvider,
            SendQueues.MetroFactory(InstanceFactory(matrixClientInstance), factoryProvider3, 20),
            DefaultElementCallControllers.MetroFactory(
                InstanceFactory(matrixClientInstance),
                providesSessionVerificationServiceProvider,
                appGraphImpl.providesSnackbarDispatcherProvider,
                defaultIndicatorServiceProvider,
                defaultRageshakeFeatureAvailabilityProvider,
                appGraphImpl.defaultFeatureFlagServiceProvider,
                defaultSessionEnterpriseServiceProvider,
            ),
            providesSessionCoroutineScopeProvider2,
        )
        providesRoomListServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 14)
        defaultMarkAsFullyReadProvider = SendQueues.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            16,
        )
        defaultMediaSenderFactoryProvider = MatrixSessionCache.MetroFactory(
            androidMediaPreProcessorProvider,
            InstanceFactory(joinedRoomInstance),
            defaultMediaOptimizationConfigProvider,
            24,
        )
        linkPresenterProvider = DefaultTestPush.MetroFactory(DefaultLogoutEntryPoint.MetroFactory(26), 4)
        defaultGetRecentEmojisProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultEmojibaseProvider,
            18,
        )
        customReactionPresenterProvider = RetrofitFactory.MetroFactory(factoryProvider3, defaultGetRecentEmojisProvider, 5)
        // init5() runs here, after every field above is assigned and before those below. Moving it
        // changes which fields are already set when it runs.
        init5()
        defaultMediaViewerEntryPointProvider = DefaultMxcTools.MetroFactory(20)
        defaultTextFileViewerProvider = HomeTabNodes.MetroFactory(
            appGraphImpl.androidClipboardHelperProvider,
            androidToastHelperProvider,
            28,
        )
        androidLocalMediaActionsProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.providesBuildMetaProvider,
            26,
        )
        // Takes the session graph, not thisGraphInstance, as its input.
        defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(InstanceFactory(sessionGraphImpl))
        noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPoint.MetroFactory(8)
        providesSeenInvitesStoreProvider = SendQueues.MetroFactory(
            appGraphImpl.defaultSeenInvitesStoreFactoryProvider,
            InstanceFactory(matrixClientInstance),
        )
        defaultClearCacheUseCaseProvider = SpacePresenter.MetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            InstanceFactory(matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultCacheServiceProvider,
            appGraphImpl.providesOkHttpClientProvider,
            appGraphImpl.defaultPushServiceProvider,
            providesSeenInvitesStoreProvider,
            appGraphImpl.defaultActiveRoomsHolderProvider,
        )
        appDeveloperSettingsPresenterProvider = MusicTrackResolver.MetroFactory(
            appGraphImpl.defaultFeatureFlagServiceProvider,
            defaultRageshakePreferencesPresenterProvider,
            defaultAppPreferencesStoreProvider,
            appGraphImpl.providesBuildMetaProvider,
            appGraphImpl.androidClipboardHelperProvider,
            androidToastHelperProvider,
        )
        // Reads the lateinit providesLockScreenConfigProvider, which must already be set at this
        // point in init.
        preferencesLockScreenStoreProvider = HomeTabNodes.MetroFactory(
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            providesLockScreenConfigProvider,
            9,
        )
        providesRoomMembershipObserverProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 15)
        noopScreenTrackerProvider = NoopScreenTracker.MetroFactory(0)
        defaultForwardEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(11)
        defaultMessagesEntryPointProvider = DefaultMessagesEntryPoint.MetroFactory()
        defaultAccountApiProvider = RecoveryKeyLock.MetroFactory(
            okHttpClientProvider,
            `JsonReader$Token$EnumUnboxingLocalUtility`.m(appGraphImpl, okHttpClientProvider),
            1,
        )
        val pairingKeyLambda = `TokenKt$$ExternalSyntheticLambda0`(2)
        // Uses the lambda directly when it already is a Provider, otherwise wraps it.
        val pairingKeyProvider: Provider<*> =
            if ((pairingKeyLambda as Any) is Provider<*>) pairingKeyLambda as Provider<*> else LambdaProvider(pairingKeyLambda)
        // Takes the pairing-key provider chosen on the lines above, never the raw lambda.
        defaultPairingKeyTransferProvider = MusicCopyPolicy.MetroFactory(pairingKeyProvider, 10)
        defaultSecureBackupEntryPointProvider = DefaultSecureBackupEntryPoint.MetroFactory(0)
        defaultOutgoingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(22)
        defaultCreateRoomEntryPointProvider = DefaultCreateRoomEntryPoint.MetroFactory()
        defaultRoomLatestEventFormatterProvider = MusicTrackResolver.MetroFactory(
            androidStringProvider,
            roomMembershipContentFormatterProvider,
            profileChangeContentFormatterProvider,
            stateContentFormatterProvider,
            SendQueues.MetroFactory(InstanceFactory(matrixClientInstance), androidStringProvider, 28),
            defaultPermalinkParserProvider,
        )
        // The search data source factory reuses the room list service and the shared date
        // formatter. The latest-event formatter is built just above from the same content
        // formatters as the timeline.
        factoryProvider11 = InstanceFactory(
            RoomListSearchDataSource.Factory.Impl(
                RoomListSearchDataSource.MetroFactory(
                    providesRoomListServiceProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    HomeTabNodes.MetroFactory(defaultDateFormatterProvider, defaultRoomLatestEventFormatterProvider, 5),
                )
            )
        )
        providesMessageSearchServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 11)
        defaultJoinRoomProvider = SendQueues.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.noopAnalyticsServiceProvider,
            29,
        )
        defaultDeclineInviteProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.defaultNotificationDrawerManagerProvider,
            providesSeenInvitesStoreProvider,
            5,
        )
        // The join presenter and defaultDeclineInviteProvider both get
        // providesSeenInvitesStoreProvider, so accept and decline update the same store binding.
        acceptDeclineInvitePresenterProvider = RetrofitFactory.MetroFactory(
            LogoutPresenter.MetroFactory(
                InstanceFactory(matrixClientInstance),
                defaultJoinRoomProvider,
                appGraphImpl.defaultNotificationDrawerManagerProvider,
                providesSeenInvitesStoreProvider,
                3,
            ),
            defaultDeclineInviteProvider,
            2,
        )
        leaveRoomPresenterProvider = MatrixSessionCache.MetroFactory(
            InstanceFactory(matrixClientInstance),
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultNotificationConversationServiceProvider,
            6,
        )
        // init7() runs just before the defaultPusherSubscriberProvider assignment, which reads the
        // lateinit defaultPushClientSecretProvider.
        init7()
        // defaultPushClientSecretProvider is lateinit. It must be set by now, or this read throws
        // UninitializedPropertyAccessException.
        defaultPusherSubscriberProvider = CommandParser.MetroFactory(
            appGraphImpl.providesBuildMetaProvider,
            defaultPushClientSecretProvider,
            appGraphImpl.defaultUserPushStoreFactoryProvider,
            14,
        )
    }
}
