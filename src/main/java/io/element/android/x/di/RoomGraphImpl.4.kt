package io.element.android.x.di

import androidx.compose.ui.node.NodeChain
import coil3.ComponentRegistry.Builder
import coil3.util.create
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory as MetroFactoryBase
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.contentscanner.api.ContentScannerService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.Factory.Impl as DefaultInvitePeoplePresenterFactoryImpl
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter.Factory.Impl as PinUnlockPresenterFactoryImpl
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.MessagesPresenter.Factory.Impl as MessagesPresenterFactoryImpl
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter.Factory.Impl as DefaultActionListPresenterFactoryImpl
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetMemory
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter.Factory.Impl as MessageComposerPresenterFactoryImpl
import io.element.android.features.messages.impl.messagecomposer.create as createMessageComposer
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.preview.ChatPreviewBindings
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineItemIndexer
import io.element.android.features.messages.impl.timeline.TimelinePresenter.Factory.Impl as TimelinePresenterFactoryImpl
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter.Factory.Impl as DefaultVoiceMessageComposerPresenterFactoryImpl
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph.Factory
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.viewer.MediaCopySender
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider

import okio.ByteString

/**
 * Room-scoped graph of a session. [init5] wires the room presenters, factories and providers
 * from the shared fields and builds the next set of providers.
 */
internal class RoomGraphImpl constructor(
  @JvmField
  internal val sessionGraphImpl: SessionGraphImpl,
  private val baseRoomInstanceProvider: BaseRoom,
  private val joinedRoomInstanceProvider: JoinedRustRoom,
) : RoomGraph,
    Factory,
    ChatPreviewBindings {
  @JvmField
  internal val providesContentScannerServiceProvider: Provider<ContentScannerService>

  @JvmField
  internal val defaultEventContentValidationCacheProvider: Provider<DefaultEventContentValidationCache>

  @JvmField
  internal val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>

  @JvmField
  internal val tgAttachSheetMemoryProvider: Provider<TgAttachSheetMemory>

  @JvmField
  internal val defaultMessageComposerContextProvider: Provider<DefaultMessageComposerContext>

  private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory

  private val mentionSpanProvider: DefaultMediaPlayer.MetroFactory

  @JvmField
  internal val defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>

  private val timelineChannelCommentsProvider: RecentStickersStore.MetroFactory

  private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory

  private val defaultTextPillificatorProvider: CommandParser.MetroFactory

  private val androidFileSizeFormatterProvider: SendQueues.MetroFactory

  private val fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory

  private val androidStringProvider: DefaultTestPush.MetroFactory

  private val defaultDateFormatterProvider: RootPresenter.MetroFactory

  private val creatorProvider: InstanceFactory<*>

  @JvmField
  internal val timelineProtectionPresenterProvider: Provider<LogoutPresenter>

  private val providesSessionCoroutineScopeProvider2: DefaultAudioFocus.MetroFactory

  private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory

  @JvmField
  internal val defaultMediaPlayerProvider: Provider<DefaultMediaPlayer>

  @JvmField
  internal val defaultVoiceRecorderProvider: Provider<DefaultVoiceRecorder>

  private val defaultPickerProvider: DefaultAudioFocus.MetroFactory

  private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory

  private val defaultMediaOptimizationConfigProvider: RecoveryKeyLock.MetroFactory

  private val factoryProvider: InstanceFactory<*>

  private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory

  private val androidMusicLibraryExporterProvider: LogoutPresenter.MetroFactory

  private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory

  private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory

  private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory

  private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory

  private val defaultMarkAsFullyReadProvider: SendQueues.MetroFactory

  private val defaultMediaSenderFactoryProvider: MatrixSessionCache.MetroFactory

  /**
   * Assigned only in init5. Any read before that method has run throws.
   */
  private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory

  private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory

  private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var matrixUserRepositoryProvider: RetrofitFactory.MetroFactory

  private lateinit var pinUnlockHelperProvider: HomeTabNodes.MetroFactory

  /**
   * Nullable rather than lateinit. Each stays null until its assignment in init5, so callers must
   * handle null.
   */
  private var factoryProvider4: InstanceFactory<*>? = null

  private var factoryProvider5: InstanceFactory<*>? = null

  private var factoryProvider6: InstanceFactory<*>? = null

  private var factoryProvider7: InstanceFactory<*>? = null

  private var factoryProvider8: InstanceFactory<*>? = null

  private var factoryProvider9: InstanceFactory<*>? = null

  private var factoryProvider10: InstanceFactory<*>? = null

  private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var androidLocalMediaFactoryProvider: MatrixSessionCache.MetroFactory

  private lateinit var defaultSlashCommandServiceProvider: MusicTrackResolver.MetroFactory

  private lateinit var reactionSummaryPresenterProvider: DefaultKnockRoom.MetroFactory

  private lateinit var roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory

  private lateinit var roomMemberModerationPresenterProvider: MatrixSessionCache.MetroFactory

  private lateinit var verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory

  private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory

  private lateinit var defaultAddRecentEmojiProvider: SendQueues.MetroFactory

  private lateinit var defaultSendPollResponseActionProvider: DefaultLocationService.MetroFactory

  private lateinit var defaultEndPollActionProvider: DefaultLocationService.MetroFactory

  private lateinit var providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory

  /**
   * Fills every lateinit field below and factoryProvider4 to factoryProvider10. Steps run in order
   * because later factories take fields set earlier in this method. Reading a lateinit field
   * before its assignment throws UninitializedPropertyAccessException, so moving a block up can
   * break startup even though it compiles. Calling this again builds new factories and replaces
   * the stored ones.
   */
  private fun init5(): Unit  {
    // These four fields are read by messagesPresenterFactory below. They must be assigned before
    // that call, or the lateinit read throws.
    reactionSummaryPresenterProvider = DefaultKnockRoom.MetroFactory(InstanceFactory(baseRoomInstanceProvider), 15)
    // Also passed to the timeline presenter, so it is stored in a field rather than a local.
    // defaultSessionEnterpriseServiceProvider is a val, so it is already set when init5 runs.
    roomCallStatePresenterProvider = MatrixSessionCache.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        sessionGraphImpl.appGraphImpl.defaultCurrentCallServiceProvider, defaultSessionEnterpriseServiceProvider,
        10)
    roomMemberModerationPresenterProvider = MatrixSessionCache.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
        11)
    defaultAddRecentEmojiProvider = SendQueues.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance),
        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, 26)

    // Messages presenter
    val voicePlayerFactory = HomeTabNodes.MetroFactory(defaultMediaPlayerProvider,
        providesSessionCoroutineScopeProvider2, 14)
    // Uses voicePlayerFactory from the line above, and the recorder, media player and composer
    // context providers held by this graph. The room and client are wrapped in fresh
    // InstanceFactory objects around the same instances.
    val voiceMessageComposerChain = NodeChain(providesSessionCoroutineScopeProvider2, defaultVoiceRecorderProvider,
        sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider, defaultAudioFocusProvider, defaultMediaSenderFactoryProvider,
        voicePlayerFactory, defaultMessageComposerContextProvider, InstanceFactory(joinedRoomInstanceProvider),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), factoryProvider, 6)
    // The Impl adapts the chain to the presenter's Factory type. InstanceFactory then lets it be
    // handed on like any other binding.
    val voiceMessageComposerFactory = InstanceFactory(DefaultVoiceMessageComposerPresenterFactoryImpl(voiceMessageComposerChain))
    val encryptionFactory = SendQueues.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        providesEncryptionServiceProvider, 13)
    val entryPointFactory29 = DefaultLogoutEntryPoint.MetroFactory(29)
    // Chain of three: permalinkKeyFactory feeds permalinkRetrofitFactory, which feeds
    // pinnedEventsFactory. Each must be built before the next.
    val permalinkKeyFactory = RecoveryKeyLock.MetroFactory(androidStringProvider, defaultPermalinkParserProvider, 6)
    val permalinkRetrofitFactory = RetrofitFactory.MetroFactory(sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
        permalinkKeyFactory, 4)
    val pinnedEventsFactory = DefaultMediaPlayer.MetroFactory(InstanceFactory(baseRoomInstanceProvider),
        permalinkRetrofitFactory, defaultPinnedEventsTimelineProvider, 5)
    val imagePackLogoutFactory = LogoutPresenter.MetroFactory(sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, InstanceFactory(sessionGraphImpl.matrixClientInstance),
        sessionGraphImpl.defaultImagePackSourceProvider, 10)
    val recentStickersFactory = RecentStickersStore.MetroFactory(InstanceFactory(sessionGraphImpl.appGraphImpl.contextInstance),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), 0)
    // Takes imagePackLogoutFactory and recentStickersFactory from just above. Its result is one of
    // the inputs of attachmentsFactory.
    val stickersRootFactory = RootPresenter.MetroFactory(sessionGraphImpl.defaultImagePackSourceProvider,
        InstanceFactory(joinedRoomInstanceProvider), InstanceFactory(sessionGraphImpl.matrixClientInstance),
        imagePackLogoutFactory, recentStickersFactory)
    val gifPickerFactory = DefaultGifPickerPresenter.MetroFactory(sessionGraphImpl.appGraphImpl.providesGifRepositoryProvider,
        sessionGraphImpl.appGraphImpl.providesGifSenderProvider, InstanceFactory(joinedRoomInstanceProvider),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), sessionGraphImpl.appGraphImpl.providesRecentGifsStoreProvider)
    val circleFactory = MediaCopySender.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), sessionGraphImpl.appGraphImpl.providesCircleRecorderProvider,
        sessionGraphImpl.appGraphImpl.providesCircleSenderProvider, 1)
    // Same factory type as gifPickerFactory but with a different argument list, so this is a
    // separate object with separate dependencies.
    val chatCleanupFactory = DefaultGifPickerPresenter.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), sessionGraphImpl.defaultChatCleanupServiceProvider,
        sessionGraphImpl.defaultSavedMessagesProvider, sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider, 1)
    // Collects the stickers, GIF, circle and chat cleanup factories built above. All four must
    // exist before this line.
    val attachmentsFactory = LoggedInPresenter.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), sessionGraphImpl.defaultSavedMessagesProvider,
        sessionGraphImpl.defaultImagePackSourceProvider, stickersRootFactory, gifPickerFactory, circleFactory,
        chatCleanupFactory, tgAttachSheetMemoryProvider, sessionGraphImpl.appGraphImpl.defaultMusicPlayerProvider)
    // Every argument is passed by position, and many share the Provider type. Swapping two of them
    // can still compile yet wire the wrong dependency into the messages presenter. Keep the order
    // in step with the parameter list of create.
    val messagesPresenterFactory = create(InstanceFactory(joinedRoomInstanceProvider), voiceMessageComposerFactory,
        timelineProtectionPresenterProvider, encryptionFactory, linkPresenterProvider, customReactionPresenterProvider,
        reactionSummaryPresenterProvider, entryPointFactory29, pinnedEventsFactory, roomCallStatePresenterProvider,
        roomMemberModerationPresenterProvider, attachmentsFactory, sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
        sessionGraphImpl.roomCopyProtectionProvider, sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
        sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider, defaultHtmlConverterProvider,
        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, defaultPermalinkParserProvider,
        sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider, providesEncryptionServiceProvider,
        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider, defaultAddRecentEmojiProvider,
        defaultMarkAsFullyReadProvider, sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
        providesSessionCoroutineScopeProvider2, androidMusicLibraryExporterProvider)
    // factoryProvider4 is null until this line runs.
    factoryProvider4 = InstanceFactory(MessagesPresenterFactoryImpl(messagesPresenterFactory))

    // Action list presenter
    verifiedUserSendFailureFactoryProvider = DefaultKnockRoom.MetroFactory(InstanceFactory(baseRoomInstanceProvider), 12)
    val actionListFactory = PreferencesRootNode.MetroFactory(defaultAppPreferencesStoreProvider,
        InstanceFactory(baseRoomInstanceProvider), sessionGraphImpl.roomCopyProtectionProvider,
        verifiedUserSendFailureFactoryProvider, defaultDateFormatterProvider,
        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider, defaultGetRecentEmojisProvider)
    factoryProvider5 = InstanceFactory(DefaultActionListPresenterFactoryImpl(actionListFactory))

    // Slash commands
    val commandParserFactory = CommandParser.MetroFactory(defaultAppPreferencesStoreProvider,
        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider, androidStringProvider, 0)
    // The NoopScreenTracker factory is built inline and not stored, so nothing else shares it.
    val commandExecutorFactory = CommandExecutor.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance),
        InstanceFactory(joinedRoomInstanceProvider), NoopScreenTracker.MetroFactory(3), androidStringProvider)
    val commandClientFactory = DefaultAudioFocus.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 8)
    // Stored in a field because slashCommandLocationFactory and messageComposerFactory both read
    // it. Both therefore share one parser and executor factory pair.
    defaultSlashCommandServiceProvider = MusicTrackResolver.MetroFactory(commandParserFactory, commandExecutorFactory,
        androidStringProvider, defaultAppPreferencesStoreProvider, sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
        commandClientFactory)
    // Read by messageComposerFactory, so it must be assigned before that call.
    androidLocalMediaFactoryProvider = MatrixSessionCache.MetroFactory(InstanceFactory(sessionGraphImpl.appGraphImpl.contextInstance),
        androidFileSizeFormatterProvider, fileExtensionExtractorWithValidationProvider, 27)

    // Message composer presenter
    val entryPointFactory28 = DefaultLogoutEntryPoint.MetroFactory(28)
    val roomListLocationFactory = DefaultLocationService.MetroFactory(providesRoomListServiceProvider, 12)
    val entryPointFactory25 = DefaultLogoutEntryPoint.MetroFactory(25)
    val clientKnockFactory = DefaultKnockRoom.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 14)
    // The casts fix the static argument types used to resolve this call. Removing them can change
    // which RetrofitFactory.MetroFactory overload is chosen.
    val composerRetrofitFactory = RetrofitFactory.MetroFactory(entryPointFactory25 as MetroFactoryBase<*>,
        clientKnockFactory as Provider<*>, 3)
    val draftsFactory = MusicTrackResolver.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        InstanceFactory(sessionGraphImpl.matrixClientInstance), defaultMediaSenderFactoryProvider,
        sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider, sessionGraphImpl.defaultDraftPreviewsProvider,
        tgAttachSheetMemoryProvider)
    val slashCommandLocationFactory = DefaultLocationService.MetroFactory(defaultSlashCommandServiceProvider, 13)
    // Positional like the messages call, with many same-typed providers. Any dependency built
    // above (androidLocalMediaFactoryProvider, defaultSlashCommandServiceProvider,
    // composerRetrofitFactory, draftsFactory) must already be assigned before this call.
    val messageComposerFactory = createMessageComposer(providesSessionCoroutineScopeProvider2,
        InstanceFactory(joinedRoomInstanceProvider), defaultPickerProvider, providesSessionPreferencesStoreProvider,
        androidLocalMediaFactoryProvider, defaultMediaSenderFactoryProvider, sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
        sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider, sessionGraphImpl.defaultLocationServiceProvider,
        defaultMessageComposerContextProvider, entryPointFactory28, roomListLocationFactory,
        defaultPermalinkParserProvider, defaultPermalinkBuilderProvider, factoryProvider, composerRetrofitFactory,
        draftsFactory, mentionSpanProvider, defaultTextPillificatorProvider, slashCommandLocationFactory,
        defaultMediaOptimizationConfigProvider, sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
        defaultSlashCommandServiceProvider, sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
        providesContentScannerServiceProvider, defaultEventContentValidationCacheProvider,
        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider)
    // factoryProvider6 is null until this line runs.
    factoryProvider6 = InstanceFactory(MessageComposerPresenterFactoryImpl(messageComposerFactory))

    // Timeline presenter
    defaultEndPollActionProvider = DefaultLocationService.MetroFactory(sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider, 23)
    defaultSendPollResponseActionProvider = DefaultLocationService.MetroFactory(sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
        24)
    val timelineMediaPlayerFactory = HomeTabNodes.MetroFactory(sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
        defaultMediaPlayerProvider, 15)
    val sendFailureFactory = SendQueues.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        verifiedUserSendFailureFactoryProvider, 14)
    val sessionPreferencesFactory = SendQueues.MetroFactory(InstanceFactory(joinedRoomInstanceProvider),
        providesSessionPreferencesStoreProvider, 17)
    // Reads defaultSendPollResponseActionProvider, defaultEndPollActionProvider and
    // verifiedUserSendFailureFactoryProvider (through sendFailureFactory). All three are assigned
    // earlier in this method. It also reuses roomCallStatePresenterProvider, so the timeline and
    // messages presenters share one factory object.
    val timelinePresenterFactory = create(creatorProvider, InstanceFactory(joinedRoomInstanceProvider),
        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, providesSessionCoroutineScopeProvider2,
        timelineMediaPlayerFactory, defaultSendPollResponseActionProvider, defaultEndPollActionProvider,
        providesSessionPreferencesStoreProvider, TimelineItemIndexer.MetroFactory(), sendFailureFactory,
        sessionPreferencesFactory, roomCallStatePresenterProvider, sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
        sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider, sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider, defaultMarkAsFullyReadProvider,
        timelineProtectionPresenterProvider, sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
        androidToastHelperProvider, sessionGraphImpl.defaultSavedMessagesProvider,
        sessionGraphImpl.defaultChatCleanupServiceProvider, timelineChannelCommentsProvider)
    // factoryProvider7 is null until this line runs.
    factoryProvider7 = InstanceFactory(TimelinePresenterFactoryImpl(timelinePresenterFactory))

    // Not read inside init5. They are assigned here so that every lateinit field is set once this
    // method returns.
    defaultRoomMemberModerationRendererProvider = DefaultShareEntryPoint.MetroFactory(15)
    defaultEmojiPickerRendererProvider = DefaultMxcTools.MetroFactory(4)
    defaultRoomAliasHelperProvider = DefaultMxcTools.MetroFactory(14)
    androidLocationActionsProvider = DefaultKnockRoom.MetroFactory(InstanceFactory(sessionGraphImpl.appGraphImpl.contextInstance), 10)
    factoryProvider8 = InstanceFactory(DefaultPermissionsPresenterFactoryImpl(ByteString.Companion))
    defaultUserLocationStateFactoryProvider = DefaultLogoutEntryPoint.MetroFactory(19)
    // Refers to an object, so no new instance is created here.
    providesLockScreenConfigProvider = ProvidesLockScreenConfigMetroFactory
    // Read by invitePeopleFactory below, so this must stay above the invite people block. The
    // casts serve the same overload purpose as in composerRetrofitFactory.
    matrixUserRepositoryProvider = RetrofitFactory.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance) as MetroFactoryBase<*>,
        DefaultIntentProvider.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 20) as Provider<*>, 21)

    // Pin unlock presenter
    pinUnlockHelperProvider = HomeTabNodes.MetroFactory(sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
        sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider, 10)
    val sessionStoreFactory = HomeTabNodes.MetroFactory(sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
        sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider, 12)
    // The pin code manager and biometric providers reach the builder both directly and through
    // pinUnlockHelperProvider. Both paths use the same provider objects from the app graph.
    val pinUnlockBuilder = Builder(sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
        sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider, sessionStoreFactory,
        sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider, pinUnlockHelperProvider)
    // factoryProvider9 is null until this line runs.
    factoryProvider9 = InstanceFactory(PinUnlockPresenterFactoryImpl(pinUnlockBuilder))

    // Invite people presenter
    val invitePeopleFactory = DefaultInvitePeoplePresenter.MetroFactory(matrixUserRepositoryProvider,
        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider, providesSessionCoroutineScopeProvider2,
        sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider, InstanceFactory(sessionGraphImpl.matrixClientInstance))
    // factoryProvider10 is the last nullable factory assigned. Before init5 completes, any of
    // factoryProvider4 to factoryProvider10 may still be null.
    factoryProvider10 = InstanceFactory(DefaultInvitePeoplePresenterFactoryImpl(invitePeopleFactory))
    defaultInvitePeopleRendererProvider = DefaultLogoutEntryPoint.MetroFactory(16)
  }
}
