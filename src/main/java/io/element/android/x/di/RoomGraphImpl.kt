package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.contentscanner.api.ContentScannerService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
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
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.music.DefaultRoomMusicPlayback
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.libraries.voicerecorder.impl.di.VoiceRecorderBindingContainer
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

/**
 * Room graph implementation of the app graph's session graph. Holds the
 * provider fields that wire the room's services, presenters and factories together.
 */
internal class RoomGraphImpl(
    internal val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
    internal val joinedRoomInstance: JoinedRustRoom,
    internal val baseRoomInstance: BaseRoom,
) : RoomGraph,
    ChatPreviewBindings,
    SpaceFlowGraph.Factory {
    /**
     * The lateinit fields from here on are not set when the constructor returns. Each one must be
     * assigned before it is first read. Reading one before that throws
     * UninitializedPropertyAccessException instead of yielding null. Kotlin allows lateinit only
     * on non-null reference types, which every field in this block is.
     */
    private lateinit var androidLocalMediaFactoryProvider: MatrixSessionCache.MetroFactory

    private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory

    private lateinit var defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultAddRecentEmojiProvider: SendQueues.MetroFactory

    private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultCreatePollEntryPointProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory

    private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory

    private lateinit var defaultEndPollActionProvider: DefaultLocationService.MetroFactory

    private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultInviteFriendsUseCaseProvider: LogoutPresenter.MetroFactory

    private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory

    private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory

    private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory

    private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory

    private lateinit var defaultPushDataStoreProvider: DateFormatterFull.MetroFactory

    private lateinit var defaultReportRoomEntryPointProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory

    private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultRoomSelectEntryPointProvider: NoopScreenTracker.MetroFactory

    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

    private lateinit var defaultSendPollResponseActionProvider: DefaultLocationService.MetroFactory

    private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory

    private lateinit var defaultSlashCommandServiceProvider: MusicTrackResolver.MetroFactory

    private lateinit var defaultUnifiedPushDistributorProvider: DefaultIntentProvider.MetroFactory

    private lateinit var defaultUnifiedPushPushConfigProvider: RecoveryKeyLock.MetroFactory

    private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultUserProfileEntryPointProvider: DefaultUserProfileEntryPoint.MetroFactory

    /**
     * Star-projected, so this field does not record what the factory produces. Any reader has to
     * cast the value it gets back to the expected type. A wrong cast fails only at run time, where
     * it is read.
     */
    private lateinit var factoryProvider10: InstanceFactory<*>

    private lateinit var factoryProvider4: InstanceFactory<*>

    private lateinit var factoryProvider5: InstanceFactory<*>

    private lateinit var factoryProvider6: InstanceFactory<*>

    private lateinit var factoryProvider7: InstanceFactory<*>

    private lateinit var factoryProvider8: InstanceFactory<*>

    private lateinit var factoryProvider9: InstanceFactory<*>

    private lateinit var internalLeaveRoomRendererProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var matrixUserRepositoryProvider: RetrofitFactory.MetroFactory

    private lateinit var notificationActionIdsProvider: MusicCopyPolicy.MetroFactory

    private lateinit var pinUnlockHelperProvider: HomeTabNodes.MetroFactory

    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory

    private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory

    private lateinit var reactionSummaryPresenterProvider: DefaultKnockRoom.MetroFactory

    private lateinit var roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory

    private lateinit var roomMemberModerationPresenterProvider: MatrixSessionCache.MetroFactory

    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    private lateinit var sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory

    private lateinit var verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory

    /**
     * This holds the JoinedRustRoom itself, not a Provider wrapping it. Every read returns this
     * same object, the one passed in as joinedRoomInstance, so nothing here can hand out a
     * different room.
     */
    private val joinedRoomInstanceProvider: JoinedRustRoom

    /**
     * Like the field above, this holds the BaseRoom object directly. It is separate from
     * joinedRoomInstanceProvider, and the two are typed independently, as BaseRoom and
     * JoinedRustRoom.
     */
    private val baseRoomInstanceProvider: BaseRoom

    /**
     * A self-reference taken while the object is still being built. Property initializers and init
     * blocks run in textual order, so only code placed after this line sees it set. Anything
     * reached through it during construction may still meet unset lateinit fields.
     */
    private val thisGraphInstance: RoomGraphImpl = this

    /**
     * From here on, vals without an initializer must be assigned exactly once before construction
     * ends, or the class does not compile. Unlike the lateinit fields, they can never be
     * reassigned and are never observed unset once the constructor returns.
     */
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory

    private val providesContentScannerProvider: DefaultAudioFocus.MetroFactory

    /**
     * Internal rather than private, so code elsewhere in the same module can read this provider
     * directly. Changing the visibility affects those readers, not just this class.
     */
    internal val providesContentScannerServiceProvider: Provider<ContentScannerService>

    internal val defaultEventContentValidationCacheProvider: Provider<DefaultEventContentValidationCache>

    internal val providesKnockRequestsServiceProvider: Provider<KnockRequestsService>

    private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory

    internal val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>

    internal val tgAttachSheetMemoryProvider: Provider<TgAttachSheetMemory>

    internal val defaultMessageComposerContextProvider: Provider<DefaultMessageComposerContext>

    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory

    internal val roomMemberProfilesCacheProvider: Provider<RoomMemberProfilesCache>

    internal val roomNamesCacheProvider: Provider<RoomNamesCache>

    private val defaultMentionSpanFormatterProvider: RecoveryKeyLock.MetroFactory

    private val mentionSpanProvider: DefaultMediaPlayer.MetroFactory

    internal val defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>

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

    /**
     * Typed as Provider<TimelineItemGrouper>, so callers get a TimelineItemGrouper with no cast.
     * This differs from the star-projected InstanceFactory fields.
     */
    internal val timelineItemGrouperProvider: Provider<TimelineItemGrouper>

    /**
     * Star-projected like the other InstanceFactory fields, so whatever it returns needs a cast by
     * the reader. It is a val, so the same factory object stays in place for the graph's lifetime.
     */
    private val creatorProvider: InstanceFactory<*>

    private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory

    internal val timelineProtectionPresenterProvider: Provider<LogoutPresenter>

    internal val timelineControllerProvider: Provider<TimelineController>

    /**
     * A separate field from providesSessionCoroutineScopeProvider even though both share the
     * DefaultAudioFocus.MetroFactory type. Each is assigned and read on its own, so changing one
     * does not affect the other.
     */
    private val providesSessionCoroutineScopeProvider2: DefaultAudioFocus.MetroFactory

    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory

    internal val defaultMediaPlayerProvider: Provider<DefaultMediaPlayer>

    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory

    private val providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory

    private val defaultVoiceMessagePresenterFactoryProvider: IntentResolver.MetroFactory

    internal val timelineItemPresenterFactoriesProvider: Provider<TimelineItemPresenterFactories>

    internal val spaceSelectionStateHolderProvider: Provider<SpaceSelectionStateHolder>

    private val mediaItemsPostProcessorProvider: DefaultMxcTools.MetroFactory

    /**
     * Private, unlike timelineMediaGalleryDataSourceProvider below it. Only this class can read
     * the LiveMediaTimeline provider, so any consumer outside the class has to go through another
     * member.
     */
    private val liveMediaTimelineProvider: Provider<LiveMediaTimeline>

    private val eventItemFactoryProvider: DateFormatterFull.MetroFactory

    private val virtualItemFactoryProvider: MusicCopyPolicy.MetroFactory

    private val timelineMediaItemsFactoryProvider: CommandParser.MetroFactory

    internal val timelineMediaGalleryDataSourceProvider: Provider<TimelineMediaGalleryDataSource>

    internal val mediaItemPresenterFactoriesProvider: Provider<MediaItemPresenterFactories>

    internal val defaultRoomMusicPlaybackProvider: Provider<DefaultRoomMusicPlayback>

    private val providesAudioConfigProvider: VoiceRecorderBindingContainer.ProvidesAudioConfigMetroFactory

    /**
     * Shares its declared type with providesAudioConfigProvider, but it is an independent val.
     * Each holds whatever factory it was assigned at construction.
     */
    private val providesVoiceFileConfigProvider: VoiceRecorderBindingContainer.ProvidesAudioConfigMetroFactory

    internal val defaultVoiceRecorderProvider: Provider<DefaultVoiceRecorder>

    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory

    private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

    private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory

    private val defaultPickerProvider: DefaultAudioFocus.MetroFactory

    private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory

    private val defaultMediaOptimizationConfigProvider: RecoveryKeyLock.MetroFactory

    private val androidMediaPreProcessorProvider: MusicTrackResolver.MetroFactory

    private val androidPermissionActionsProvider: DefaultIntentProvider.MetroFactory

    /**
     * Another star-projected InstanceFactory; the produced type is known only to the code that
     * reads it and casts the result. The numbered siblings factoryProvider2 through
     * factoryProvider11 follow the same rule. Some of them are val and some lateinit, so check
     * which kind a field is before reading it during construction.
     */
    private val factoryProvider: InstanceFactory<*>

    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory

    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory

    private val defaultPublicBioProvider: MatrixSessionCache.MetroFactory

    private val factoryProvider2: InstanceFactory<*>

    private val userPresenceFetcherProvider: MatrixSessionCache.MetroFactory

    private val musicCopyPolicyProvider: MusicCopyPolicy.MetroFactory

    private val androidMusicLibraryExporterProvider: LogoutPresenter.MetroFactory

    private val defaultMusicPlayerUiProvider: LoggedInPresenter.MetroFactory

    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory

    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory

    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory

    private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory

    private val defaultAccountSessionApiProvider: MatrixSessionCache.MetroFactory

    private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory

    private val defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory

    private val preferencesCrashDataStoreProvider: DefaultLocationService.MetroFactory

    private val defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory

    private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory

    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory

    private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory

    private val advancedSettingsPresenterProvider: RoomDetailsEditPresenter.MetroFactory

    private val defaultChatAppearanceStoreProvider: MusicCopyPolicy.MetroFactory

    private val chatAppearancePresenterProvider: RetrofitFactory.MetroFactory

    private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory

    private val defaultIndicatorServiceProvider: RecoveryKeyLock.MetroFactory

    private val factoryProvider3: InstanceFactory<*>

    private val preferencesRootPresenterProvider: DefaultBugReporter.MetroFactory

    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory

    private val defaultMarkAsFullyReadProvider: SendQueues.MetroFactory

    private val defaultMediaSenderFactoryProvider: MatrixSessionCache.MetroFactory

    private val linkPresenterProvider: DefaultTestPush.MetroFactory

    private val defaultGetRecentEmojisProvider: MatrixSessionCache.MetroFactory

    private val customReactionPresenterProvider: RetrofitFactory.MetroFactory

    /**
     * A second run of lateinit fields, placed after the vals. Declaration order matters only for
     * initializers and init blocks. These still need explicit assignment before first use,
     * whatever position they take in the class.
     */
    private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcTools.MetroFactory

    private lateinit var defaultTextFileViewerProvider: HomeTabNodes.MetroFactory

    private lateinit var androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory

    private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory

    private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var providesSeenInvitesStoreProvider: SendQueues.MetroFactory

    private lateinit var defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory

    private lateinit var appDeveloperSettingsPresenterProvider: MusicTrackResolver.MetroFactory

    private lateinit var preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory

    private lateinit var providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory

    private lateinit var noopScreenTrackerProvider: NoopScreenTracker.MetroFactory

    private lateinit var defaultForwardEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory

    private lateinit var defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory

    private lateinit var defaultAccountApiProvider: RecoveryKeyLock.MetroFactory

    private lateinit var defaultPairingKeyTransferProvider: MusicCopyPolicy.MetroFactory

    private lateinit var defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory

    private lateinit var defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory

    private lateinit var defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory

    private lateinit var defaultRoomLatestEventFormatterProvider: MusicTrackResolver.MetroFactory

    /**
     * Lateinit like factoryProvider4 through factoryProvider10. An early read throws rather than
     * returning an empty factory, and a read of the produced value still needs a cast.
     */
    private lateinit var factoryProvider11: InstanceFactory<*>

    private lateinit var providesMessageSearchServiceProvider: DefaultAudioFocus.MetroFactory

    private lateinit var defaultJoinRoomProvider: SendQueues.MetroFactory

    private lateinit var defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory

    private lateinit var acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory

    private lateinit var leaveRoomPresenterProvider: MatrixSessionCache.MetroFactory

    /**
     * The last val of the class. It must be definitely assigned during construction, just like the
     * vals declared before the second lateinit run. Its place at the end does not exempt it from
     * that rule.
     */
    private val defaultPusherSubscriberProvider: CommandParser.MetroFactory
}
