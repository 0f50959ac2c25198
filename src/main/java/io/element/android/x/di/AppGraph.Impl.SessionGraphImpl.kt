package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.roomlist.ArchivedChatsStore
import io.element.android.features.home.impl.roomlist.BlockedInviteAutoDecliner
import io.element.android.features.home.impl.roomlist.OrphanDmRepairer
import io.element.android.features.home.impl.roomlist.PinnedChatsStore
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.chatcleanup.impl.DefaultChatCleanupService
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.ui.drafts.DefaultDraftPreviews
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

/**
 * Session-scoped dependency graph holding the provider fields for the session bindings.
 * The fields are assigned when the graph is initialised.
 */
internal class SessionGraphImpl(
  internal val appGraphImpl: AppGraph.Impl,
  internal val matrixClientInstance: MatrixClient,
) : SessionGraph {
  /**
   * This field is typed as MatrixClient rather than a Provider, so it holds a client value
   * directly. No factory runs when it is read, and every read returns that same reference.
   */
  private val matrixClientInstanceProvider: MatrixClient
  /**
   * This field is typed as this concrete class, so it can only refer to a SessionGraphImpl, not to
   * any other SessionGraph implementation.
   */
  private val thisGraphInstance: SessionGraphImpl
  /**
   * Several fields share this declared factory type even though their names point to different
   * bindings. The type therefore does not identify a binding. Look fields up by name, and never
   * swap two fields just because their types match.
   */
  private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
  /**
   * This field is internal, so other classes in the module can reach it, while the private fields
   * are visible only inside this graph. Declaring it as Provider lets any Provider implementation
   * be assigned, including one that hands back a single shared instance. Callers must not assume
   * that each invoke builds a new object.
   */
  internal val sendQueuesProvider: Provider<SendQueues>
  private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
  private val defaultKeyEscrowServiceProvider: MatrixSessionCache.MetroFactory
  /**
   * This field is internal, so code outside the class can depend on it. Narrowing it to private,
   * or renaming it, affects those readers and not just this file.
   */
  internal val defaultRecoveryKeyAutoProvisionerProvider: Provider<DefaultRecoveryKeyAutoProvisioner>
  private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
  private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
  private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
  private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
  internal val defaultFtueServiceProvider: Provider<DefaultFtueService>
  private val localDateTimeProvider: RecoveryKeyLock.MetroFactory
  private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
  private val androidStringProvider: DefaultTestPush.MetroFactory
  private val defaultDateFormatterProvider: RootPresenter.MetroFactory
  private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
  private val defaultRoomLatestEventFormatterProvider: MusicTrackResolver.MetroFactory
  private val roomListRoomSummaryFactoryProvider: HomeTabNodes.MetroFactory
  private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
  /**
   * This provider is private, unlike the neighbouring room list providers. It is reachable only
   * through other bindings inside this graph, never directly from outside.
   */
  private val blockedInviteAutoDeclinerProvider: Provider<BlockedInviteAutoDecliner>
  private val orphanDmRepairerProvider: Provider<OrphanDmRepairer>
  private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
  internal val roomListDataSourceProvider: Provider<RoomListDataSource>
  internal val archivedChatsStoreProvider: Provider<ArchivedChatsStore>
  internal val pinnedChatsStoreProvider: Provider<PinnedChatsStore>
  internal val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler>
  internal val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler>
  internal val defaultLocationServiceProvider: Provider<DefaultLocationService>
  internal val liveLocationStoreProvider: Provider<LiveLocationStore>
  private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
  internal val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager>
  private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
  internal val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore>
  internal val defaultChatCleanupServiceProvider: Provider<DefaultChatCleanupService>
  internal val defaultImagePackSourceProvider: Provider<DefaultImagePackSource>
  internal val defaultLinkPreviewServiceProvider: Provider<DefaultLinkPreviewService>
  internal val defaultDraftPreviewsProvider: Provider<DefaultDraftPreviews>
  internal val forwardingPrivacyProvider: Provider<ForwardingPrivacy>
  internal val roomCopyProtectionProvider: Provider<RoomCopyProtection>
  internal val defaultSavedMessagesProvider: Provider<DefaultSavedMessages>
  internal val defaultMusicNavigationProvider: Provider<DefaultMusicNavigation>
  private val musicCopyPolicyProvider: MusicCopyPolicy.MetroFactory
  internal val defaultProfileMusicProvider: Provider<DefaultProfileMusic>
  internal val mentionSpanThemeProvider: Provider<MentionSpanTheme>
  private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
  private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
  private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
  private val defaultPublicBioProvider: MatrixSessionCache.MetroFactory
  private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
  private val defaultMusicPlayerUiProvider: LoggedInPresenter.MetroFactory
  private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
  private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory
  private val defaultAccountSessionApiProvider: MatrixSessionCache.MetroFactory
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
  private val defaultIndicatorServiceProvider: RecoveryKeyLock.MetroFactory
  private val preferencesRootPresenterProvider: DefaultBugReporter.MetroFactory
  private val defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
  private val defaultPickerProvider: DefaultAudioFocus.MetroFactory
  /**
   * This provider and defaultMediaOptimizationConfigProviderFactoryProvider are separate fields
   * that happen to share a type. Assigning one does not assign the other, so each must be
   * initialised on its own.
   */
  private val defaultMediaOptimizationConfigProvider: RecoveryKeyLock.MetroFactory
  private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
  private val androidMediaPreProcessorProvider: MusicTrackResolver.MetroFactory
  private val androidPermissionActionsProvider: DefaultIntentProvider.MetroFactory
  /**
   * InstanceFactory is star-projected here, so a value read from it comes back untyped and the
   * reader must cast it to the bound type. The same applies to factoryProvider2 and
   * factoryProvider3. The numeric suffixes only keep the three names distinct; they do not rank or
   * order the bindings.
   */
  private val factoryProvider: InstanceFactory<*>
  private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
  private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
  private val matrixUserRepositoryProvider: RetrofitFactory.MetroFactory
  private val pinUnlockHelperProvider: HomeTabNodes.MetroFactory
  private val factoryProvider2: InstanceFactory<*>
  /**
   * DefaultRoomGraphFactory is used without an import, so it resolves from
   * io.element.android.x.di. Moving it to another package needs an import here.
   */
  private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
  private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
  private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
  private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
  private val appDeveloperSettingsPresenterProvider: MusicTrackResolver.MetroFactory
  private val preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory
  private val providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
  private val noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
  private val defaultAccountApiProvider: RecoveryKeyLock.MetroFactory
  private val defaultPairingKeyTransferProvider: MusicCopyPolicy.MetroFactory
  private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
  private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
  private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
  private val factoryProvider3: InstanceFactory<*>
  private val defaultJoinRoomProvider: SendQueues.MetroFactory
  private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
  private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
  private val defaultPushDataStoreProvider: DateFormatterFull.MetroFactory
  private val defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory
  private val defaultUserProfileEntryPointProvider: DefaultUserProfileEntryPoint.MetroFactory
  private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
  private val defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
  private val defaultInviteFriendsUseCaseProvider: LogoutPresenter.MetroFactory
  /**
   * DefaultSessionGraphFactory resolves from this package without an import, the same way
   * DefaultRoomGraphFactory does.
   */
  private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
  private val defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
  /**
   * This field is distinct from defaultMediaOptimizationConfigProvider even though both share the
   * same factory type. Reading one never yields the other's value.
   */
  private val defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory
  private val defaultRoomSelectEntryPointProvider: NoopScreenTracker.MetroFactory
  private val notificationActionIdsProvider: MusicCopyPolicy.MetroFactory
  private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
  private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
  private val defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory
  private val defaultUnifiedPushDistributorProvider: DefaultIntentProvider.MetroFactory
  private val sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
  private val defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
  private val defaultUnifiedPushPushConfigProvider: RecoveryKeyLock.MetroFactory
  private val defaultPusherSubscriberProvider: CommandParser.MetroFactory
}
