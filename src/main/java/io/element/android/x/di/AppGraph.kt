package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import com.bumble.appyx.core.node.Node
import androidx.work.impl.WorkManagerImpl
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.Factory as MetroFactoryBase
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.MapFactory
import dev.zacsweers.metro.internal.SetFactory
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.RootFlowNode
import io.element.android.features.login.impl.screens.tg.TgAuthNode
import io.element.android.features.login.impl.screens.tg.TgAuthPresenter
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.encrypteddb.utils.ReplaceDatabaseKey
import io.element.android.features.login.impl.LoginIntentResolver
import io.element.android.features.rageshake.impl.crash.DefaultCrashDetectionPresenter
import io.element.android.features.rageshake.impl.rageshake.DefaultRageshakeDetectionPresenter
import io.element.android.features.share.impl.DefaultShareIntentHandler
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationRequestObserver
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.LoggedInPresenter.MetroFactory as LoggedInPresenterMetroFactory
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as MetroFactory_31
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as RootNavStateFlowFactoryMetroFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MetroFactory_6
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.features.cachecleaner.impl.DefaultCacheCleaner
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.CallScreenPresenter.Factory.Impl as CallScreenPresenterFactoryImpl
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.circles.impl.CircleRecorder
import io.element.android.features.circles.impl.CircleSender
import io.element.android.features.contentscanner.api.ContentScannerService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.features.gifs.impl.GifRepository
import io.element.android.features.gifs.impl.GifSender
import io.element.android.features.gifs.impl.RecentGifsStore
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.home.impl.HomeTabNodes.MetroFactory as HomeTabNodesMetroFactory
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.roomlist.ArchivedChatsStore
import io.element.android.features.home.impl.roomlist.BlockedInviteAutoDecliner
import io.element.android.features.home.impl.roomlist.OrphanDmRepairer
import io.element.android.features.home.impl.roomlist.PinnedChatsStore
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.Factory.Impl as DefaultInvitePeoplePresenterFactoryImpl
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as MetroFactory_13
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.DefaultLocationService.MetroFactory as DefaultLocationServiceMetroFactory
import io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.location.impl.live.service.LiveLocationSharingService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter.Factory.Impl as PinUnlockPresenterFactoryImpl
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.logout.impl.LogoutPresenter.MetroFactory as LogoutPresenterMetroFactory
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.MessagesPresenter.Factory.Impl as MessagesPresenterFactoryImpl
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter.Factory.Impl as DefaultActionListPresenterFactoryImpl
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetMemory
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter.Factory.Impl as MessageComposerPresenterFactoryImpl
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.preview.ChatPreviewBindings
import io.element.android.features.messages.impl.preview.ChatPreviewPresenter
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineChannelComments
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.TimelineItemIndexer
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.TimelinePresenter.Factory.Impl as TimelinePresenterFactoryImpl
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemEventFactory
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter.Factory.Impl as DefaultVoiceMessageComposerPresenterFactoryImpl
import io.element.android.features.messages.impl.voicemessages.timeline.VoiceMessagePresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.appupdate.impl.DefaultUpdateInstaller
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.chatcleanup.impl.DefaultChatCleanupService
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.dateformatter.impl.DateFormatterFull.MetroFactory as DateFormatterFullMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer.ProvidesClockMetroFactory
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.keyescrow.impl.DefaultLocalRecoveryKeyStore
import io.element.android.libraries.keyescrow.impl.DefaultLoginPasswordHandoff
import io.element.android.libraries.keyescrow.impl.DefaultPairedRecoveryKeyHandoff
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock.MetroFactory as MetroFactory_4
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock.MetroFactory as RecoveryKeyLockMetroFactory
import io.element.android.libraries.linkpreview.impl.DefaultLinkPreviewService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.timeline.TimelineProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrix.impl.search.workmanager.SearchBackfillWorker
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.matrix.impl.workmanager.VacuumDatabaseWorker
import io.element.android.libraries.matrix.ui.drafts.DefaultDraftPreviews
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer.MetroFactory as DefaultMediaPlayerMetroFactory
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer.MetroFactory as MetroFactory_41
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.ImageCompressor.MetroFactory as ImageCompressorMetroFactory
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.mediaviewer.impl.music.DefaultRoomMusicPlayback
import io.element.android.libraries.mediaviewer.impl.profile.DefaultProfileSharedMedia
import io.element.android.libraries.mediaviewer.impl.viewer.MediaCopySender
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy.MetroFactory as MusicCopyPolicyMetroFactory
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.musicplayer.impl.MusicPlaybackService
import io.element.android.libraries.musicplayer.impl.MusicTrackRegistry
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver.MetroFactory as MetroFactory_3
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver.MetroFactory as MusicTrackResolverMetroFactory
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicAutoDownloadStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicSettingsStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackPositionStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackTagsStore
import io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.RetrofitFactory.MetroFactory
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.network.di.NetworkBindingContainer
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.push.impl.workmanager.FetchPendingNotificationsWorker
import io.element.android.libraries.pushproviders.firebase.DefaultFirebaseGatewayProvider
import io.element.android.libraries.pushproviders.firebase.SharedPreferencesFirebaseStore
import io.element.android.libraries.pushproviders.firebase.VectorFirebaseMessagingService
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushGatewayResolver
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnregisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushproviders.unifiedpush.VectorUnifiedPushMessagingReceiver
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessageMediaRepo
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.libraries.voicerecorder.impl.audio.AndroidAudioReader
import io.element.android.libraries.voicerecorder.impl.di.VoiceRecorderBindingContainer
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as DefaultOAuthRedirectUrlProviderMetroFactory
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okio.Path

/**
 * Generated dependency graph. The space flow graph implementation holds the provider fields
 * that wire the factories that the space flow needs.
 *
 * Impl lives inside AppGraph and is reached as AppGraph.Impl. Its only supertype is
 * NodeFactoriesBindings; it does not implement AppGraph.
 *
 * Application-wide dependency graph. Each accessor resolves its value through a stored provider or
 * factory at call time, so nothing here is built before it is first asked for.
 */
interface AppGraph {
    /**
     * The nesting gives the full name
     * AppGraph.Impl.SessionGraphImpl.RoomGraphImpl.SpaceFlowGraphImpl. None of these classes is
     * inner, so each can be named and built without an enclosing instance.
     *
     * Implementation of the application dependency graph.
     * Holds the provider fields for the graph's bindings.
     */
    @Deprecated("")
    class Impl(contextInstance: ElementXApplication) : NodeFactoriesBindings {
        /**
         * Keeps the application under its concrete type for callers that need ElementXApplication
         * itself.
         */
        val contextInstance: ElementXApplication = contextInstance

        /**
         * The same object seen as a plain Context. The wiring below wraps contextInstance directly
         * in InstanceFactory rather than reading this field.
         *
         * This is private and typed as the plain Context, unlike the public ElementXApplication
         * field above. Only Impl can read or assign it.
         */
        private val contextInstanceProvider: Context = contextInstance

        /**
         * This is the same object as this, held in a field so the graph itself can be handed on as
         * a dependency.
         *
         * The graph holds a reference to itself. It is typed as Impl rather than an interface, so
         * anything given this reference can reach every internal provider field in the module.
         */
        internal val thisGraphInstance: Impl = this

        /**
         * The app coroutine scope provider is handed to a large share of the bindings assigned in
         * init, from the network monitor through to the music player and push service.
         *
         * Internal fields are the part of the graph that other classes in the same module may
         * read. Private fields are used only inside Impl. Changing a field from private to
         * internal widens what outside code can depend on.
         */
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>

        internal val providesSharedPreferencesProvider: Provider<SharedPreferences>

        /**
         * Some fields keep the bare factory type instead of Provider. They are assigned without a
         * provider() wrapper and only passed into other factories.
         */
        private val providesNotificationManagerCompatProvider: DefaultIntentProvider.MetroFactory

        internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>

        /**
         * This is public, unlike most providers here, and it feeds nearly every binding that does
         * I/O or background work.
         *
         * This provider has no modifier, so it is public like contextInstance and is the only
         * Provider field visible outside the module.
         */
        val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>

        /**
         * AppBindingContainer is not imported, so it resolves from this file's own package,
         * io.element.android.x.di. Moving the file to another package breaks this reference unless
         * an import is added.
         */
        private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory

        private val defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPoint.MetroFactory
        private val providesBuildTypeProvider: Provider<BuildType>
        internal val providesBuildMetaProvider: Provider<BuildMeta>
        internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        private val defaultAppPreferencesStoreProvider: RecoveryKeyLock.MetroFactory
        private val dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory
        internal val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>

        /**
         * One client provider serves the Matrix client factory, the image loader, the retrofit
         * factory, the GIF repository and sender, and the bug reporter.
         *
         * A Provider is read by invoking it. Holding the Provider rather than an OkHttpClient lets
         * a caller defer getting the client until it is needed.
         */
        internal val providesOkHttpClientProvider: Provider<OkHttpClient>

        /**
         * This is read only by the work manager scheduler provider, which is why it stays private.
         */
        private val providesWorkManagerProvider: Provider<WorkManagerImpl>

        /**
         * The session store is one of the most widely shared providers. Authentication, session
         * observation, notifications, migrations and the bug reporter all take this same provider.
         */
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>

        internal val defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        internal val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
        private val rustMatrixClientFactoryProvider: LoggedInPresenter.MetroFactory
        private val providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        private val sessionPathsFactoryProvider: RetrofitFactory.MetroFactory
        private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
        private val androidStringProvider: DefaultTestPush.MetroFactory
        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>

        /**
         * Anything that needs a live session goes through this provider. It must be assigned
         * before the call, notification, music and bug-report wiring.
         */
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>

        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
        private val defaultNotificationBitmapLoaderProvider: DefaultMediaPlayer.MetroFactory
        internal val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        private val defaultCallNotificationEventResolverProvider: CommandParser.MetroFactory
        private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
        private val preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory
        private val aESEncryptionDecryptionServiceProvider: DefaultShareEntryPoint.MetroFactory
        private val keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        private val defaultActiveNotificationsProvider: MusicCopyPolicy.MetroFactory
        private val defaultNotificationDisplayerProvider: ImageCompressor.MetroFactory
        internal val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        private val defaultIntentProvider: DefaultIntentProvider.MetroFactory
        private val notificationActionIdsProvider: MusicCopyPolicy.MetroFactory
        private val defaultNotificationCreatorProvider: LoggedInPresenter.MetroFactory
        internal val defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        internal val defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
        internal val defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
        internal val defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
        private val defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
        internal val liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
        internal val sharedPreferencesMusicAutoDownloadStoreProvider: Provider<SharedPreferencesMusicAutoDownloadStore>
        internal val musicOfflineStoreProvider: Provider<MusicOfflineStore>
        private val musicTrackRegistryProvider: Provider<MusicTrackRegistry>
        private val sharedPreferencesTrackTagsStoreProvider: Provider<SharedPreferencesTrackTagsStore>
        internal val musicTrackResolverProvider: Provider<MusicTrackResolver>
        private val sharedPreferencesMusicSettingsStoreProvider: Provider<SharedPreferencesMusicSettingsStore>
        private val sharedPreferencesTrackPositionStoreProvider: Provider<SharedPreferencesTrackPositionStore>
        internal val defaultMusicPlayerProvider: Provider<DefaultMusicPlayer>
        internal val defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
        private val defaultOnNotifiableEventReceivedProvider: RecoveryKeyLock.MetroFactory
        internal val notificationClickHandlerProvider: Provider<NotificationClickHandler>
        private val defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
        internal val providesPushDatabaseProvider: Provider<PushDatabaseImpl>
        private val defaultPushHistoryServiceProvider: LogoutPresenter.MetroFactory
        private val fallbackNotificationFactoryProvider: MusicCopyPolicy.MetroFactory
        private val defaultLocaleChangeObserverProvider: Provider<DefaultLocaleChangeObserver>
        private val providesTimezoneProvider: ProvidesClockMetroFactory
        private val providesLocaleProvider: ProvidesClockMetroFactory
        private val providesClockProvider: ProvidesClockMetroFactory
        internal val dateFormattersProvider: Provider<DateFormatters>
        private val localDateTimeProvider: RecoveryKeyLock.MetroFactory
        private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
        private val defaultPushDataStoreProvider: DateFormatterFull.MetroFactory
        private val defaultMutableBatteryOptimizationStoreProvider: MusicCopyPolicy.MetroFactory
        internal val defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
        private val defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
        internal val diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>
        private val dataStorePushClientSecretStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        private val defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
        private val defaultPushHandlerProvider: Provider<DefaultPushHandler>
        private val defaultPusherSubscriberProvider: CommandParser.MetroFactory
        private val defaultFirebaseGatewayProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        private val retrofitFactoryProvider: RetrofitFactory.MetroFactory
        private val sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
        internal val endpointRegistrationHandlerProvider: Provider<EndpointRegistrationHandler>
        private val defaultUnregisterUnifiedPushUseCaseProvider: MatrixSessionCache.MetroFactory
        private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
        internal val defaultPushServiceProvider: Provider<DefaultPushService>
        private val unifiedPushRemovedGatewayThrottlerProvider: Provider<UnifiedPushRemovedGatewayThrottler>
        internal val providesCircleRecorderProvider: Provider<CircleRecorder>
        internal val providesCircleSenderProvider: Provider<CircleSender>
        internal val providesGifRepositoryProvider: Provider<GifRepository>
        internal val providesGifSenderProvider: Provider<GifSender>
        internal val providesRecentGifsStoreProvider: Provider<RecentGifsStore>
        internal val defaultSeenInvitesStoreFactoryProvider: Provider<DefaultSeenInvitesStoreFactory>
        internal val deviceUnlockCallbackHolderProvider: Provider<DeviceUnlockCallbackHolder>
        private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
        private val preferencesCrashDataStoreProvider: DefaultLocationService.MetroFactory
        private val defaultBugReporterUrlProvider: DefaultMediaPlayer.MetroFactory
        internal val defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>
        private val rustTracingServiceProvider: MusicCopyPolicy.MetroFactory
        internal val defaultBugReporterProvider: Provider<DefaultBugReporter>
        private val defaultLogFilesRemoverProvider: DefaultLocationService.MetroFactory
        private val appMigration01Provider: DefaultTestPush.MetroFactory
        private val migrationPresenterProvider: Provider<MigrationPresenter>
        internal val defaultCacheServiceProvider: Provider<DefaultCacheService>
        internal val defaultSystemNotificationsEnabledProvider: Provider<DefaultSystemNotificationsEnabledProvider>
        internal val defaultRageShakeProvider: Provider<DefaultRageShake>
        internal val androidClipboardHelperProvider: Provider<AndroidClipboardHelper>
        internal val defaultDateTimeObserverProvider: Provider<DefaultDateTimeObserver>
        internal val defaultUpdateInstallerProvider: Provider<DefaultUpdateInstaller>
        internal val defaultDurationFormatterProvider: Provider<DefaultDurationFormatter>
        internal val providesSnackbarDispatcherProvider: Provider<SnackbarDispatcher>
        internal val defaultEmojibaseProvider: Provider<DefaultEmojibaseProvider>
        internal val fullScreenIntentPermissionsPresenterProvider: Provider<SharePresenter>
        internal val defaultLocalRecoveryKeyStoreProvider: Provider<DefaultLocalRecoveryKeyStore>
        internal val defaultLoginPasswordHandoffProvider: Provider<DefaultLoginPasswordHandoff>
        internal val defaultPairedRecoveryKeyHandoffProvider: Provider<DefaultPairedRecoveryKeyHandoff>
        internal val defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>
        private val defaultPermissionsStoreProvider: MusicCopyPolicy.MetroFactory
        internal val defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>
        private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
        private val defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>
        internal val defaultNotificationConversationServiceProvider: Provider<DefaultNotificationConversationService>
        internal val defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>
        private val defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory
        private val defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory
        private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
        private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
        private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory

        /**
         * DefaultSessionGraphFactory is not imported either, so its MetroFactory also comes from
         * io.element.android.x.di.
         */
        private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory

        private val defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory

        // Builds the providers of the app-scoped bindings, each after the ones it depends on.
        init {
            // The scope is assigned first because most later factories take it, and Kotlin refuses
            // to read a val before its assignment in init.
            providesAppCoroutineScopeProvider = provider(AppBindingContainer.ProvidesAppCoroutineScopeMetroFactory)
            // InstanceFactory wraps the already-built application so it can go where a factory
            // expects a provider. Every context argument below is a fresh wrapper around this same
            // object.
            providesSharedPreferencesProvider =
                provider(AppBindingContainer.ProvidesSharedPreferencesMetroFactory(InstanceFactory(contextInstance)))
            // This single factory object is shared by the displayer, the active notifications, the
            // channels, the active call manager, system notifications and full-screen intent
            // permissions. All of them draw from one source.
            providesNotificationManagerCompatProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 10)
            // The network monitor needs the scope assigned above. The search backfill request
            // builder, the sync orchestrator and the pending-notification request builder read it
            // later.
            defaultNetworkMonitorProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), providesAppCoroutineScopeProvider, 18))
            providesCoroutineDispatchersProvider = provider(AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory)
            noopAnalyticsServiceProvider = provider(NoopScreenTracker.MetroFactory(7))
            // This factory is shared by the sync orchestrator, the call event resolver, the lock
            // screen, navigation state, call controllers and the active call manager.
            providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 22)
            defaultJsonProvider = provider(DefaultShareEntryPoint.MetroFactory(25))
            providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(contextInstance))
            defaultIsEnterpriseBuildProvider = DefaultLogoutEntryPoint.MetroFactory(8)
            providesBuildTypeProvider = provider(AppBindingContainer.ProvidesBuildTypeMetroFactory)
            // Build meta combines the context, the build type and the enterprise flag, so both of
            // those are assigned on the lines just before it.
            providesBuildMetaProvider = provider(
                AppBindingContainer.ProvidesBuildMetaMetroFactory(
                    InstanceFactory(contextInstance),
                    providesBuildTypeProvider,
                    defaultIsEnterpriseBuildProvider,
                )
            )
            defaultPreferencesDataStoreFactoryProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 9))
            // The builder is sized for zero single-element contributors and one collection
            // contributor, which matches the one addCollectionProvider call below. Keep the two
            // numbers in step when contributors change.
            val featureFlagSetBuilder = SetFactory.builder<Any>(0, 1)
            // This is a collection contributor, so each element of the collection it yields goes
            // into the set, rather than the collection as a single element.
            featureFlagSetBuilder.addCollectionProvider(
                DefaultTestPush.MetroFactory(
                    RecoveryKeyLock.MetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 7),
                    10,
                ) as Provider<Collection<Any>>
            )
            // The flag service takes the finished set, build meta and one singleton-wrapped
            // argument. It is the only place in init where singleton is used.
            defaultFeatureFlagServiceProvider = provider(
                DefaultMediaPlayer.MetroFactory(
                    featureFlagSetBuilder.build(),
                    providesBuildMetaProvider,
                    singleton(DefaultMxcTools.MetroFactory(5)),
                    10,
                )
            )
            // The app preferences store sits on build meta and the data-store factory. The logging
            // interceptor right below reads it, and so do the channels and call controllers later.
            defaultAppPreferencesStoreProvider =
                RecoveryKeyLock.MetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 17)
            // The HTTP logging interceptor provider is created inline and not kept in a field, so
            // this binding is its only holder in this graph.
            dynamicHttpLoggingInterceptorProvider = provider(
                RecoveryKeyLock.MetroFactory(
                    defaultAppPreferencesStoreProvider,
                    provider<Any>(NetworkBindingContainer.ProvidesHttpLoggingInterceptorMetroFactory),
                    16,
                )
            )
            rustSdkMetadataProvider = RustSdkMetadata.MetroFactory(0)
            // The user agent is derived from build meta and the SDK metadata factory assigned on
            // the previous line.
            defaultUserAgentProvider = provider(MusicCopyPolicy.MetroFactory(providesBuildMetaProvider, rustSdkMetadataProvider))
            // The client needs both the user agent and the logging interceptor. That order is why
            // the preferences store, the interceptor and the user agent all come before this line.
            providesOkHttpClientProvider = provider(
                RetrofitFactory.MetroFactory(
                    MusicCopyPolicy.MetroFactory(defaultUserAgentProvider, 18),
                    dynamicHttpLoggingInterceptorProvider,
                    17,
                )
            )
            providesWorkManagerProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 21))
            // The inner provider is created inline, so the session store is the only binding here
            // that sees it. The session store also takes the dispatchers assigned near the top.
            databaseSessionStoreProvider = provider(
                RecoveryKeyLock.MetroFactory(
                    provider<Any>(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 18)),
                    providesCoroutineDispatchersProvider,
                    22,
                )
            )
            // The session observer watches the session store, so the store must already be
            // assigned. The scheduler, image loader, lock screen, session preferences and
            // migrations read it after.
            defaultSessionObserverProvider = provider(
                CommandParser.MetroFactory(
                    databaseSessionStoreProvider,
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    19,
                )
            )
            // The scheduler takes both the work manager and the session observer, so it comes
            // after both.
            defaultWorkManagerSchedulerProvider =
                provider(RecoveryKeyLock.MetroFactory(providesWorkManagerProvider, defaultSessionObserverProvider, 24))
            defaultSystemClockProvider = NoopScreenTracker.MetroFactory(12)
            // The search backfill factory is a concrete Factory.Impl built once and wrapped, and
            // it is passed only to the Matrix client factory below. Its request builder reads the
            // network monitor, and its work goes through the scheduler.
            val searchBackfillServiceFactory = InstanceFactory(
                RustSearchBackfillService.Factory.Impl(
                    ShareNode.MetroFactory(
                        InstanceFactory(
                            DefaultSearchBackfillRequestBuilder.Factory.Impl(LoginFlowNode.MetroFactory(defaultNetworkMonitorProvider))
                        ),
                        defaultWorkManagerSchedulerProvider,
                    )
                )
            )
            // This builds one client factory instance with ten providers, including the search
            // backfill factory and a factory over the OkHttp client. It is wrapped so the session
            // factory below receives that single object.
            val rustMatrixClientImplFactory = InstanceFactory(
                RustMatrixClient.Factory.Impl(
                    RustMatrixClient.MetroFactory(
                        databaseSessionStoreProvider,
                        providesAppCoroutineScopeProvider,
                        providesCoroutineDispatchersProvider,
                        defaultSystemClockProvider,
                        DefaultMxcTools.MetroFactory(13),
                        defaultFeatureFlagServiceProvider,
                        noopAnalyticsServiceProvider,
                        defaultWorkManagerSchedulerProvider,
                        searchBackfillServiceFactory,
                        MusicCopyPolicy.MetroFactory(providesOkHttpClientProvider, 12),
                    )
                )
            )
            // The Matrix client factory gathers the cache directory, the session store, the user
            // agent, the flags and the client factory above. Both the enterprise service and the
            // authentication service take it.
            rustMatrixClientFactoryProvider = LoggedInPresenter.MetroFactory(
                providesCacheDirectoryProvider,
                providesAppCoroutineScopeProvider,
                providesCoroutineDispatchersProvider,
                databaseSessionStoreProvider,
                defaultUserAgentProvider,
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 21),
                noopAnalyticsServiceProvider,
                defaultFeatureFlagServiceProvider,
                RustSdkMetadata.MetroFactory(1),
                DefaultMxcTools.MetroFactory(15),
                DefaultLogoutEntryPoint.MetroFactory(6),
                rustMatrixClientImplFactory,
            )
            providesBaseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(contextInstance))
            // Session paths need both the base directory and the cache directory, so this line
            // comes after the base directory line and the cache directory assigned near the top.
            sessionPathsFactoryProvider = RetrofitFactory.MetroFactory(providesBaseDirectoryProvider, providesCacheDirectoryProvider, 13)
            // The enterprise service builds on session paths and the client factory. It is passed
            // on to authentication, notifications, push, Firebase and the bug reporter URL.
            defaultEnterpriseServiceProvider = DefaultMediaPlayer.MetroFactory(
                RetrofitFactory.MetroFactory(sessionPathsFactoryProvider, rustMatrixClientFactoryProvider, 11),
                defaultJsonProvider,
                providesCoroutineDispatchersProvider,
                2,
            )
            // String lookup is backed by the application's Resources. The same factory feeds the
            // OAuth redirect URL, notification text, date formatting and error state.
            androidStringProvider = DefaultTestPush.MetroFactory(
                AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(contextInstance)),
                15,
            )
            defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0)
            // Authentication needs session paths, the session store, the client factory and the
            // enterprise service. Every one of them is assigned above.
            rustMatrixAuthenticationServiceProvider = provider(
                DefaultVoiceRecorder.MetroFactory(
                    sessionPathsFactoryProvider,
                    providesCoroutineDispatchersProvider,
                    databaseSessionStoreProvider,
                    rustMatrixClientFactoryProvider,
                    DefaultMxcTools.MetroFactory(9),
                    RetrofitFactory.MetroFactory(providesBuildMetaProvider, defaultOAuthRedirectUrlProvider, 12),
                    defaultEnterpriseServiceProvider,
                    defaultFeatureFlagServiceProvider,
                    DefaultLogoutEntryPoint.MetroFactory(7),
                )
            )
            // The session cache wraps authentication and one sync orchestrator factory instance.
            // The orchestrator watches foreground state and the network monitor.
            matrixSessionCacheProvider = provider(
                MatrixSessionCache.MetroFactory(
                    rustMatrixAuthenticationServiceProvider,
                    InstanceFactory(
                        SyncOrchestrator.Factory.Impl(
                            NotLoggedInFlowNode.MetroFactory(
                                providesAppForegroundStateServiceProvider,
                                defaultNetworkMonitorProvider,
                                providesCoroutineDispatchersProvider,
                                noopAnalyticsServiceProvider,
                            )
                        )
                    ),
                    noopAnalyticsServiceProvider,
                    0,
                )
            )
            // The image loader holder combines a context-and-OkHttp factory with the session
            // observer.
            defaultImageLoaderHolderProvider = provider(
                RetrofitFactory.MetroFactory(
                    ImageCompressor.MetroFactory(InstanceFactory(contextInstance), providesOkHttpClientProvider, 1),
                    defaultSessionObserverProvider,
                    14,
                )
            )
            defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
            // The bitmap loader reads the SDK-int factory assigned just before it.
            defaultNotificationBitmapLoaderProvider = DefaultMediaPlayer.MetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                DefaultMxcTools.MetroFactory(18),
                13,
            )
            defaultCurrentCallServiceProvider = provider(DefaultLogoutEntryPoint.MetroFactory(4))
            // The call event resolver reads the session cache, so it cannot move above the session
            // cache line.
            defaultCallNotificationEventResolverProvider = CommandParser.MetroFactory(
                androidStringProvider,
                providesAppForegroundStateServiceProvider,
                matrixSessionCacheProvider,
                15,
            )
            providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
            preferencesLockScreenStoreProvider =
                HomeTabNodes.MetroFactory(defaultPreferencesDataStoreFactoryProvider, providesLockScreenConfigProvider, 9)
            // The encryption service stays a bare factory, while the key store repository below is
            // wrapped with provider(). Both are shared by the biometric manager, the PIN manager
            // and the local recovery key store.
            aESEncryptionDecryptionServiceProvider = DefaultShareEntryPoint.MetroFactory(28)
            keyStoreSecretKeyRepositoryProvider = provider(DefaultShareEntryPoint.MetroFactory(29))
            defaultBiometricAuthenticatorManagerProvider = provider(
                RoomDetailsEditPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    preferencesLockScreenStoreProvider,
                    providesLockScreenConfigProvider,
                    aESEncryptionDecryptionServiceProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                )
            )
            defaultPinCodeManagerProvider = provider(
                CommandParser.MetroFactory(
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    preferencesLockScreenStoreProvider,
                    3,
                )
            )
            // The lock screen service combines the PIN manager and the biometric manager, so both
            // are assigned first. The drawer manager and the conversation service read this
            // service later.
            defaultLockScreenServiceProvider = provider(
                DefaultFtueService.MetroFactory(
                    providesLockScreenConfigProvider,
                    preferencesLockScreenStoreProvider,
                    defaultPinCodeManagerProvider,
                    providesAppCoroutineScopeProvider,
                    defaultSessionObserverProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultBiometricAuthenticatorManagerProvider,
                )
            )
            defaultActiveNotificationsProvider = MusicCopyPolicy.MetroFactory(providesNotificationManagerCompatProvider, 24)
            defaultNotificationDisplayerProvider =
                ImageCompressor.MetroFactory(InstanceFactory(contextInstance), providesNotificationManagerCompatProvider, 5)
            defaultNotificationChannelsProvider = provider(
                DefaultProfileMusic.MetroFactory(
                    providesNotificationManagerCompatProvider,
                    androidStringProvider,
                    InstanceFactory(contextInstance),
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                )
            )
            defaultIntentProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), DefaultMxcTools.MetroFactory(1))
            notificationActionIdsProvider = MusicCopyPolicy.MetroFactory(providesBuildMetaProvider, 26)
            // The creator takes five separate notification factories built in place, each with its
            // own trailing argument. None of them is shared with other bindings.
            defaultNotificationCreatorProvider = LoggedInPresenter.MetroFactory(
                InstanceFactory(contextInstance),
                defaultNotificationChannelsProvider,
                androidStringProvider,
                providesBuildMetaProvider,
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultSystemClockProvider,
                    notificationActionIdsProvider,
                    19,
                ),
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    21,
                ),
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    22,
                ),
                defaultNotificationBitmapLoaderProvider,
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    20,
                ),
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    23,
                ),
            )
            defaultAppNavigationStateServiceProvider = provider(
                RecoveryKeyLock.MetroFactory(providesAppForegroundStateServiceProvider, providesAppCoroutineScopeProvider, 25)
            )
            // This is the deepest chain in the graph. It reads the displayer, the creator, the
            // bitmap loader, the enterprise service, the session store, navigation state, the
            // session cache, the image loader, active notifications, the lock screen and the
            // session observer, so it has to come after all of them.
            defaultNotificationDrawerManagerProvider = provider(
                DefaultPushService.MetroFactory(
                    defaultNotificationDisplayerProvider,
                    RootPresenter.MetroFactory(
                        defaultNotificationDisplayerProvider,
                        IntentResolver.MetroFactory(
                            defaultNotificationCreatorProvider,
                            CommandParser.MetroFactory(
                                defaultNotificationBitmapLoaderProvider,
                                androidStringProvider,
                                defaultNotificationCreatorProvider,
                                17,
                            ),
                            RecoveryKeyLock.MetroFactory(androidStringProvider, defaultNotificationCreatorProvider, 18),
                            defaultActiveNotificationsProvider,
                            7,
                        ),
                        defaultEnterpriseServiceProvider,
                        databaseSessionStoreProvider,
                        noopAnalyticsServiceProvider,
                        9,
                        false,
                    ),
                    defaultAppNavigationStateServiceProvider,
                    providesAppCoroutineScopeProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultActiveNotificationsProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                )
            )
            // The active call manager feeds a factory from the drawer manager assigned just above,
            // and it also reads the call event resolver and the current call service.
            defaultActiveCallManagerProvider = provider(
                LoggedInPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    CommandParser.MetroFactory(
                        matrixSessionCacheProvider,
                        defaultNotificationDrawerManagerProvider,
                        defaultCallNotificationEventResolverProvider,
                        16,
                    ),
                    LogoutPresenter.MetroFactory(
                        InstanceFactory(contextInstance),
                        matrixSessionCacheProvider,
                        defaultImageLoaderHolderProvider,
                        defaultNotificationBitmapLoaderProvider,
                        1,
                    ),
                    providesNotificationManagerCompatProvider,
                    matrixSessionCacheProvider,
                    defaultCurrentCallServiceProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultImageLoaderHolderProvider,
                    defaultSystemClockProvider,
                )
            )
            defaultActiveRoomsHolderProvider = provider(NoopScreenTracker.MetroFactory(10))
            // The call controllers need the active call manager, so they follow it. The entry
            // point below then wraps a factory over these controllers.
            defaultElementCallControllersProvider = provider(
                DefaultElementCallControllers.MetroFactory(
                    InstanceFactory(contextInstance),
                    matrixSessionCacheProvider,
                    DefaultMxcTools.MetroFactory(8),
                    defaultCurrentCallServiceProvider,
                    defaultActiveCallManagerProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    defaultFeatureFlagServiceProvider,
                )
            )
            // The entry point is read again by the notification result processor, which is why it
            // is assigned well before the push wiring.
            defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
                InstanceFactory(contextInstance),
                defaultActiveCallManagerProvider,
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultElementCallControllersProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                ),
                defaultFeatureFlagServiceProvider,
                providesAppCoroutineScopeProvider,
                1,
            )
            liveLocationSharingCoordinatorProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSystemClockProvider, 10))
            sharedPreferencesMusicAutoDownloadStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 4))
            // The offline store needs the session cache. The track resolver and the player below
            // both take this same provider.
            musicOfflineStoreProvider = provider(
                LogoutPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    matrixSessionCacheProvider,
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    16,
                )
            )
            // The registry is a single provider. The player and the inner factory that pairs
            // registry and resolver both take it, so they see the same source.
            musicTrackRegistryProvider = provider(MusicTrackRegistry.MetroFactory(0))
            sharedPreferencesTrackTagsStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 7))
            musicTrackResolverProvider = provider(
                MusicTrackResolver.MetroFactory(
                    matrixSessionCacheProvider,
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 3),
                    sharedPreferencesTrackTagsStoreProvider,
                    musicOfflineStoreProvider,
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    0,
                )
            )
            sharedPreferencesMusicSettingsStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 5))
            sharedPreferencesTrackPositionStoreProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 6))
            // The player is built last among the music bindings because it reads the registry, the
            // resolver, the offline store and all four preference stores.
            defaultMusicPlayerProvider = provider(
                DefaultMusicPlayer.MetroFactory(
                    RetrofitFactory.MetroFactory(
                        InstanceFactory(contextInstance),
                        RecoveryKeyLock.MetroFactory(musicTrackRegistryProvider, musicTrackResolverProvider, 15),
                        15,
                    ),
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 2),
                    musicTrackRegistryProvider,
                    musicTrackResolverProvider,
                    sharedPreferencesTrackPositionStoreProvider,
                    sharedPreferencesTrackTagsStoreProvider,
                    musicOfflineStoreProvider,
                    sharedPreferencesMusicSettingsStoreProvider,
                    RetrofitFactory.MetroFactory(
                        sharedPreferencesMusicAutoDownloadStoreProvider,
                        DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 1),
                        16,
                    ),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                )
            )
            // The session preferences store factory is read later by one migration and by the
            // media optimization config.
            defaultSessionPreferencesStoreFactoryProvider =
                provider(ImageCompressor.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 4))
            // Received notifiable events go through the drawer manager, so this line follows it.
            defaultOnNotifiableEventReceivedProvider =
                RecoveryKeyLock.MetroFactory(defaultNotificationDrawerManagerProvider, providesAppCoroutineScopeProvider, 19)
            notificationClickHandlerProvider = provider(DefaultMxcTools.MetroFactory(28))
            defaultFetchPushForegroundServiceManagerProvider =
                provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 14))
            // One push database provider serves both the push history service and the push data
            // store.
            providesPushDatabaseProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 11))
            defaultPushHistoryServiceProvider = LogoutPresenter.MetroFactory(
                providesPushDatabaseProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                InstanceFactory(contextInstance),
            )
            fallbackNotificationFactoryProvider = MusicCopyPolicy.MetroFactory(defaultSystemClockProvider, 25)
            defaultLocaleChangeObserverProvider =
                provider(DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 2))
            // Three separate constant factories are used here. Clock and timezone feed the local
            // date-time factory, and the locale feeds the duration formatter.
            providesTimezoneProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`
            providesLocaleProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$1`
            providesClockProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE
            // Date formatters depend on the locale change observer assigned just before the
            // constants.
            dateFormattersProvider = provider(MusicCopyPolicy.MetroFactory(defaultLocaleChangeObserverProvider, 7))
            localDateTimeProvider = RecoveryKeyLock.MetroFactory(providesClockProvider, providesTimezoneProvider, 5)
            defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(localDateTimeProvider, dateFormattersProvider, 10)
            // The push data store pairs the database with a chain of formatters built only from
            // strings, local date-time and the date formatters above.
            defaultPushDataStoreProvider = DateFormatterFull.MetroFactory(
                providesPushDatabaseProvider,
                RootPresenter.MetroFactory(
                    DateFormatterFull.MetroFactory(
                        androidStringProvider,
                        localDateTimeProvider,
                        dateFormattersProvider,
                        defaultDateFormatterDayProvider,
                        0,
                    ),
                    CommandParser.MetroFactory(androidStringProvider, localDateTimeProvider, dateFormattersProvider, 11),
                    defaultDateFormatterDayProvider,
                    RecoveryKeyLock.MetroFactory(localDateTimeProvider, dateFormattersProvider, 2),
                    RecoveryKeyLock.MetroFactory(localDateTimeProvider, dateFormattersProvider, 3),
                    7,
                ),
                providesCoroutineDispatchersProvider,
                defaultPreferencesDataStoreFactoryProvider,
                8,
            )
            defaultMutableBatteryOptimizationStoreProvider = MusicCopyPolicy.MetroFactory(defaultPushDataStoreProvider, 28)
            defaultUserPushStoreFactoryProvider = provider(
                ImageCompressor.MetroFactory(InstanceFactory(contextInstance), defaultPreferencesDataStoreFactoryProvider, 9)
            )
            // The result processor reads push history, battery optimization, the fallback factory,
            // the user push store, the received-event handler, the call entry point and the
            // channels. All of these are assigned above.
            defaultNotificationResultProcessorProvider = provider(
                DefaultPushService.MetroFactory(
                    defaultPushHistoryServiceProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    fallbackNotificationFactoryProvider,
                    defaultUserPushStoreFactoryProvider,
                    LogoutPresenter.MetroFactory(
                        defaultActiveNotificationsProvider,
                        defaultNotificationDisplayerProvider,
                        InstanceFactory(contextInstance),
                        androidStringProvider,
                        24,
                    ),
                    defaultOnNotifiableEventReceivedProvider,
                    defaultElementCallEntryPointProvider,
                    defaultNotificationChannelsProvider,
                    providesAppCoroutineScopeProvider,
                )
            )
            diagnosticPushHandlerProvider = provider(DefaultMxcTools.MetroFactory(27))
            dataStorePushClientSecretStoreProvider =
                DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 7)
            // The client secret pairs a generator factory with the data-store-backed secret store
            // assigned on the previous line.
            defaultPushClientSecretProvider =
                DefaultTestPush.MetroFactory(NoopScreenTracker.MetroFactory(1), dataStorePushClientSecretStoreProvider)
            // The push handler reuses the scheduler, and it takes a pending-notification request
            // builder instance that reads the SDK int, the network monitor and the flags.
            defaultPushHandlerProvider = provider(
                io.element.android.features.home.impl.PushHandlerMetroFactory(
                    MusicCopyPolicy.MetroFactory(defaultPushDataStoreProvider, 27),
                    defaultPushClientSecretProvider,
                    providesBuildMetaProvider,
                    diagnosticPushHandlerProvider,
                    defaultPushHistoryServiceProvider,
                    defaultUserPushStoreFactoryProvider,
                    noopAnalyticsServiceProvider,
                    defaultSystemClockProvider,
                    defaultWorkManagerSchedulerProvider,
                    InstanceFactory(
                        DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl(
                            RoomListSearchDataSource.MetroFactory(
                                defaultBuildVersionSdkIntProvider,
                                defaultNetworkMonitorProvider,
                                defaultFeatureFlagServiceProvider,
                            )
                        )
                    ),
                    defaultNotificationResultProcessorProvider,
                    providesCoroutineDispatchersProvider,
                )
            )
            defaultPusherSubscriberProvider = CommandParser.MetroFactory(
                providesBuildMetaProvider,
                defaultPushClientSecretProvider,
                defaultUserPushStoreFactoryProvider,
                14,
            )
            defaultFirebaseGatewayProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultEnterpriseServiceProvider, 1)
            sharedPreferencesFirebaseStoreProvider =
                DefaultOAuthRedirectUrlProvider.MetroFactory(providesSharedPreferencesProvider, 5)
            // This retrofit factory is built on the OkHttp client and the JSON provider, and the
            // push gateway factory below is its only consumer.
            retrofitFactoryProvider = RetrofitFactory.MetroFactory(
                MusicCopyPolicy.MetroFactory(providesOkHttpClientProvider, 17),
                defaultJsonProvider,
                0,
            )
            sharedPreferencesUnifiedPushStoreProvider =
                ImageCompressor.MetroFactory(InstanceFactory(contextInstance), providesSharedPreferencesProvider, 8)
            endpointRegistrationHandlerProvider = provider(DefaultMxcTools.MetroFactory(29))
            defaultUnregisterUnifiedPushUseCaseProvider = MatrixSessionCache.MetroFactory(
                InstanceFactory(contextInstance),
                sharedPreferencesUnifiedPushStoreProvider,
                defaultPusherSubscriberProvider,
                28,
            )
            defaultIsPlayServiceAvailableProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 15)
            val pushGatewayFactory = DefaultTestPush.MetroFactory(
                DefaultTestPush.MetroFactory(MusicCopyPolicy.MetroFactory(retrofitFactoryProvider, 29), 12),
                0,
            )
            // The builder is sized for two single-element contributors and no collection
            // contributors, which matches the two addProvider calls that follow. The first
            // contributor uses the unified push store, and the second uses the Firebase store.
            val pushProviderSetBuilder = SetFactory.builder<Any>(2, 0)
            pushProviderSetBuilder.addProvider(
                MusicTrackResolver.MetroFactory(
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 16),
                    ImageCompressor.MetroFactory(InstanceFactory(contextInstance), endpointRegistrationHandlerProvider, 7),
                    defaultUnregisterUnifiedPushUseCaseProvider,
                    defaultPushClientSecretProvider,
                    sharedPreferencesUnifiedPushStoreProvider,
                    RecoveryKeyLock.MetroFactory(defaultPushClientSecretProvider, sharedPreferencesUnifiedPushStoreProvider, 21),
                    6,
                )
            )
            pushProviderSetBuilder.addProvider(
                RootNavStateFlowFactory.MetroFactory(
                    sharedPreferencesFirebaseStoreProvider,
                    defaultPusherSubscriberProvider,
                    defaultIsPlayServiceAvailableProvider,
                    RetrofitFactory.MetroFactory(
                        DefaultOAuthRedirectUrlProvider.MetroFactory(defaultIsPlayServiceAvailableProvider, 3),
                        DefaultOAuthRedirectUrlProvider.MetroFactory(defaultIsPlayServiceAvailableProvider, 4),
                        20,
                    ),
                    defaultFirebaseGatewayProvider,
                    5,
                )
            )
            // The push service takes the finished provider set, the gateway factory, the secret
            // store, the data store and battery optimization. It comes after every push binding
            // above it.
            defaultPushServiceProvider = provider(
                DefaultPushService.MetroFactory(
                    pushGatewayFactory,
                    defaultUserPushStoreFactoryProvider,
                    pushProviderSetBuilder.build(),
                    MusicCopyPolicy.MetroFactory(defaultUserPushStoreFactoryProvider, 23),
                    defaultSessionObserverProvider,
                    dataStorePushClientSecretStoreProvider,
                    defaultPushDataStoreProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    DateFormatterFull.MetroFactory(
                        defaultEnterpriseServiceProvider,
                        defaultNotificationCreatorProvider,
                        defaultNotificationDisplayerProvider,
                        databaseSessionStoreProvider,
                        9,
                    ),
                )
            )
            unifiedPushRemovedGatewayThrottlerProvider =
                provider(DefaultOAuthRedirectUrlProvider.MetroFactory(providesAppCoroutineScopeProvider, 6))
            providesCircleRecorderProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), providesCacheDirectoryProvider, 2))
            providesCircleSenderProvider = provider(DefaultLocationService.MetroFactory(providesCoroutineDispatchersProvider, 3))
            providesGifRepositoryProvider = provider(
                HomeTabNodes.MetroFactory(providesOkHttpClientProvider, providesCoroutineDispatchersProvider, 4)
            )
            providesGifSenderProvider = provider(
                CommandParser.MetroFactory(
                    providesOkHttpClientProvider,
                    providesCoroutineDispatchersProvider,
                    providesCacheDirectoryProvider,
                    2,
                )
            )
            providesRecentGifsStoreProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 2))
            defaultSeenInvitesStoreFactoryProvider =
                provider(SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 6))
            deviceUnlockCallbackHolderProvider = provider(DefaultLogoutEntryPoint.MetroFactory(22))
            // This is held in a local so that the announcement service and the factory wrapped
            // around it share one store factory.
            val announcementStoreFactory = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
                announcementStoreFactory,
                DefaultTestPush.MetroFactory(announcementStoreFactory, 1),
                1,
            )
            preferencesCrashDataStoreProvider = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 28)
            defaultBugReporterUrlProvider = DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(9),
                defaultEnterpriseServiceProvider,
                databaseSessionStoreProvider,
                9,
            )
            defaultScreenshotHolderProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 21))
            rustTracingServiceProvider = MusicCopyPolicy.MetroFactory(providesBuildMetaProvider, 13)
            // The bug reporter reads the screenshot holder, crash store, OkHttp client, user
            // agent, session store, build meta, report URL, SDK metadata, session cache and
            // tracing. All of them are already assigned.
            defaultBugReporterProvider = provider(
                DefaultBugReporter.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    defaultScreenshotHolderProvider,
                    preferencesCrashDataStoreProvider,
                    providesCoroutineDispatchersProvider,
                    providesOkHttpClientProvider,
                    defaultUserAgentProvider,
                    databaseSessionStoreProvider,
                    providesBuildMetaProvider,
                    defaultBugReporterUrlProvider,
                    rustSdkMetadataProvider,
                    matrixSessionCacheProvider,
                    rustTracingServiceProvider,
                )
            )
            // The log files remover is built from the bug reporter. It is used both as a migration
            // on its own and through appMigration01Provider.
            defaultLogFilesRemoverProvider = DefaultLocationService.MetroFactory(defaultBugReporterProvider, 29)
            appMigration01Provider = DefaultTestPush.MetroFactory(defaultLogFilesRemoverProvider, 8)
            val migrationStoreFactory = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 19)
            // The builder is sized for ten single-element contributors, which matches the ten
            // addProvider calls below. Update the count with the list.
            val migrationSetBuilder = SetFactory.builder<Any>(10, 0)
            migrationSetBuilder.addProvider(DefaultLocationService.MetroFactory(defaultAnnouncementServiceProvider, 22))
            migrationSetBuilder.addProvider(HomeTabNodes.MetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 19))
            migrationSetBuilder.addProvider(
                HomeTabNodes.MetroFactory(databaseSessionStoreProvider, defaultWorkManagerSchedulerProvider, 20)
            )
            migrationSetBuilder.addProvider(HomeTabNodes.MetroFactory(databaseSessionStoreProvider, providesCacheDirectoryProvider, 18))
            migrationSetBuilder.addProvider(DefaultLocationService.MetroFactory(defaultLogFilesRemoverProvider, 21))
            migrationSetBuilder.addProvider(
                HomeTabNodes.MetroFactory(databaseSessionStoreProvider, defaultSessionPreferencesStoreFactoryProvider, 16)
            )
            // The same factory object is added on its own here and is also wrapped by another
            // contributor a few lines down.
            migrationSetBuilder.addProvider(appMigration01Provider)
            migrationSetBuilder.addProvider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 17))
            migrationSetBuilder.addProvider(HomeTabNodes.MetroFactory(databaseSessionStoreProvider, providesBaseDirectoryProvider, 17))
            migrationSetBuilder.addProvider(DefaultLocationService.MetroFactory(appMigration01Provider, 20))
            // The migration presenter receives the finished set together with its own store
            // factory.
            migrationPresenterProvider = provider(RetrofitFactory.MetroFactory(migrationStoreFactory, migrationSetBuilder.build(), 6))
            defaultCacheServiceProvider = provider(DefaultCacheService.MetroFactory(0))
            defaultSystemNotificationsEnabledProvider =
                provider(DefaultLocationService.MetroFactory(providesNotificationManagerCompatProvider, 25))
            defaultRageShakeProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 20))
            androidClipboardHelperProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 26))
            defaultDateTimeObserverProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 28))
            defaultUpdateInstallerProvider = provider(
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    16,
                )
            )
            defaultDurationFormatterProvider =
                provider(RecoveryKeyLock.MetroFactory(defaultLocaleChangeObserverProvider, providesLocaleProvider, 4))
            providesSnackbarDispatcherProvider = provider(AppBindingContainer.ProvidesSnackbarDispatcherMetroFactory)
            defaultEmojibaseProvider = provider(
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    17,
                )
            )
            fullScreenIntentPermissionsPresenterProvider = provider(
                RootPresenter.MetroFactory(
                    defaultBuildVersionSdkIntProvider,
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 23),
                    providesBuildMetaProvider,
                    providesNotificationManagerCompatProvider,
                    defaultPreferencesDataStoreFactoryProvider,
                    8,
                    false,
                )
            )
            // The local recovery key store reuses the key store repository and the encryption
            // service that the lock screen also uses.
            defaultLocalRecoveryKeyStoreProvider = provider(
                DateFormatterFull.MetroFactory(
                    defaultPreferencesDataStoreFactoryProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    defaultSessionObserverProvider,
                    4,
                )
            )
            defaultLoginPasswordHandoffProvider = provider(DefaultMxcTools.MetroFactory(6))
            defaultPairedRecoveryKeyHandoffProvider = provider(DefaultMxcTools.MetroFactory(7))
            defaultOAuthActionFlowProvider = provider(DefaultMxcTools.MetroFactory(25))
            defaultPermissionsStoreProvider = MusicCopyPolicy.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 21)
            defaultPermissionStateProvider =
                provider(ImageCompressor.MetroFactory(InstanceFactory(contextInstance), defaultPermissionsStoreProvider, 3))
            defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))
            // The media repo factory is a concrete Factory.Impl built here and wrapped, so this
            // resolver is its only user.
            defaultNotifiableEventResolverProvider = provider(
                DefaultPushService.MetroFactory(
                    androidStringProvider,
                    matrixSessionCacheProvider,
                    InstanceFactory(
                        DefaultNotificationMediaRepo.Factory.Impl(
                            DefaultNotificationMediaRepo.MetroFactory(providesCacheDirectoryProvider, DefaultMxcTools.MetroFactory(0))
                        )
                    ),
                    InstanceFactory(contextInstance),
                    defaultPermalinkParserProvider,
                    defaultCallNotificationEventResolverProvider,
                    fallbackNotificationFactoryProvider,
                    defaultFeatureFlagServiceProvider,
                    databaseSessionStoreProvider,
                )
            )
            // The conversation service reads the lock screen service and the session observer
            // along with the notification and image loaders.
            defaultNotificationConversationServiceProvider = provider(
                DefaultProfileSharedMedia.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultNotificationBitmapLoaderProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                )
            )
            defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 10))
            defaultRageshakeFeatureAvailabilityProvider = DefaultLocationService.MetroFactory(defaultBugReporterUrlProvider, 27)
            defaultRageshakePreferencesPresenterProvider = DefaultMediaPlayer.MetroFactory(
                defaultRageShakeProvider,
                MusicCopyPolicy.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1),
                defaultRageshakeFeatureAvailabilityProvider,
                8,
            )
            noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(8)
            androidFileSizeFormatterProvider =
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultBuildVersionSdkIntProvider, 25)
            androidToastHelperProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 1)
            // This graph is passed in while init is still running. Anything that reads fields
            // assigned after this line during construction would find them still null.
            defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(this))
            // This config reads the session preferences store factory and the feature flags, and
            // both are assigned earlier.
            defaultMediaOptimizationConfigProviderFactoryProvider = RecoveryKeyLock.MetroFactory(
                defaultSessionPreferencesStoreFactoryProvider,
                defaultFeatureFlagServiceProvider,
                12,
            )
        }

        /**
         * Shared by chatAppearanceStore. It creates a new store on each call, backed by the data
         * store factory from the provider.
         */
        private fun getDefaultChatAppearanceStore(): DefaultChatAppearanceStore {
            return DefaultChatAppearanceStore(defaultPreferencesDataStoreFactoryProvider())
        }

        fun analyticsService(): AnalyticsService {
            return noopAnalyticsServiceProvider()
        }

        fun bugReporter(): DefaultBugReporter {
            return defaultBugReporterProvider()
        }

        fun buildMeta(): BuildMeta {
            return providesBuildMetaProvider()
        }

        /**
         * Not cached. Every call creates a new cleaner that holds the app scope, the dispatchers
         * and the cache directory at that moment.
         */
        fun cacheCleaner(): DefaultCacheCleaner {
            return DefaultCacheCleaner(
                providesAppCoroutineScopeProvider(),
                providesCoroutineDispatchersProvider(),
                providesCacheDirectoryProvider() as File,
            )
        }

        fun chatAppearanceStore(): DefaultChatAppearanceStore {
            return getDefaultChatAppearanceStore()
        }

        fun enterpriseService(): DefaultEnterpriseService {
            // Cast from the factory's declared type. It fails at runtime if the binding ever
            // yields something other than DefaultEnterpriseService.
            return defaultEnterpriseServiceProvider() as DefaultEnterpriseService
        }

        fun featureFlagService(): DefaultFeatureFlagService {
            return defaultFeatureFlagServiceProvider()
        }

        /**
         * The nodes built at app scope, through the merged root node factory. The root flow's own
         * factory is built nowhere else: its providers are assembled here, each product built in
         * place where no other binding builds it.
         */
        override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> = mapOf(
            RootFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                0,
                RootFlowNode.MetroFactory(
                    databaseSessionStoreProvider,
                    dev.zacsweers.metro.provider { DefaultMxcTools() },
                    dev.zacsweers.metro.provider { RootNavStateFlowFactory() },
                    matrixSessionCacheProvider,
                    RootPresenter.MetroFactory(
                        dev.zacsweers.metro.provider {
                            DefaultCrashDetectionPresenter(providesBuildMetaProvider(), preferencesCrashDataStoreProvider() as PreferencesCrashDataStore)
                        },
                        dev.zacsweers.metro.provider { DefaultRageshakeDetectionPresenter(defaultRageShakeProvider()) },
                        defaultAppErrorStateServiceProvider,
                    ),
                    dev.zacsweers.metro.provider {
                        IntentResolver(Any(), LoginIntentResolver(), DefaultMxcTools(), DefaultPermalinkParser(), DefaultShareIntentHandler())
                    },
                    defaultOAuthActionFlowProvider,
                    defaultFeatureFlagServiceProvider,
                    defaultAnnouncementServiceProvider,
                    noopAnalyticsServiceProvider,
                    noopAnalyticsColdStartWatcherProvider,
                    dev.zacsweers.metro.provider { IncomingVerificationRequestObserver() },
                    providesAppCoroutineScopeProvider,
                ),
            ),
            LoginFlowNode::class to LogoutNodeAssistedFactory.Impl(
                11,
                LoginFlowNode.MetroFactory(dev.zacsweers.metro.provider { DefaultPreferencesEntryPoint() }),
            ),
            // The sign-in screen: a redeemed session is signed in on the homeserver and handed to the
            // session cache, which the root flow follows.
            TgAuthNode::class to LogoutNodeAssistedFactory.Impl(
                12,
                ReplaceDatabaseKey(
                    dev.zacsweers.metro.provider {
                        TgAuthPresenter(
                            RecoveryKeyLock.MetroFactory(providesOkHttpClientProvider, providesOkHttpClientProvider, 1)() as DefaultAccountApi,
                            onSignedIn = { session, keyFromQr ->
                                rustMatrixAuthenticationServiceProvider()
                                    .login(
                                        session.userId,
                                        session.deviceId,
                                        session.accessToken,
                                        if (keyFromQr != null) LoginType.QR else LoginType.DIRECT,
                                    )
                                    .onSuccess { matrixSessionCacheProvider().onNewMatrixClient(it) }
                            },
                            // With a session live, a sign-in adds another account.
                            isAddingAccount = matrixSessionCacheProvider().latestClient.value != null,
                        )
                    }
                ),
            ),
            LoggedInAppScopeFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                1,
                LoggedInAppScopeFlowNode.MetroFactory(defaultSessionGraphFactoryProvider, defaultImageLoaderHolderProvider),
            ),
            NotLoggedInFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                3,
                NotLoggedInFlowNode.MetroFactory(
                    defaultImageLoaderHolderProvider,
                    noopAnalyticsColdStartWatcherProvider,
                    defaultFeatureFlagServiceProvider,
                    defaultAnnouncementServiceProvider,
                ),
            ),
        )

        fun getSessionGraphFactory(): SessionGraph.Factory {
            // Session graphs receive this graph, so app-scoped providers are shared with every
            // session instead of being rebuilt for each one.
            return SessionGraphImpl.FactoryImpl(thisGraphInstance)
        }

        // Worker factories keyed by the worker class they create.
        fun getWorkerProviders(): Map<KClass<*>, Any> = buildMap(3) {
            // Built inside the map builder, so every call to getWorkerProviders makes a fresh
            // factory chain rather than sharing one across calls.
            val dateFormatterFactory = DateFormatterFull.MetroFactory(
                matrixSessionCacheProvider,
                defaultFeatureFlagServiceProvider,
                providesAppForegroundStateServiceProvider,
                providesCoroutineDispatchersProvider,
                7,
            )
            // The argument order must match the constructor's parameter order. These are
            // providers, so their values are still resolved lazily when the chain is used, not
            // when it is built.
            val fetchPendingNotificationsChain = FetchPendingNotificationsWorker.MetroFactory(
                contextInstanceProvider,
                defaultPushHistoryServiceProvider,
                defaultNetworkMonitorProvider,
                defaultNotifiableEventResolverProvider,
                dateFormatterFactory,
                defaultNotificationResultProcessorProvider,
                noopAnalyticsServiceProvider,
                defaultSystemClockProvider,
                defaultFetchPushForegroundServiceManagerProvider,
                defaultBuildVersionSdkIntProvider,
            )
            // Wrapping in InstanceFactory and invoking it right away stores the built factory
            // object itself as the map value, not a provider of it.
            put(
                FetchPendingNotificationsWorker::class,
                InstanceFactory(VacuumDatabaseWorker.Factory.Impl(2, fetchPendingNotificationsChain)).invoke(),
            )
            // This factory needs only the context and the session cache.
            val searchBackfillFactory = ShareNode.MetroFactory(contextInstanceProvider, matrixSessionCacheProvider)
            put(
                SearchBackfillWorker::class,
                InstanceFactory(VacuumDatabaseWorker.Factory.Impl(1, searchBackfillFactory)).invoke(),
            )
            val vacuumDatabaseFactory = RoomFlowNode.MetroFactory(
                contextInstanceProvider,
                matrixSessionCacheProvider,
                noopAnalyticsServiceProvider,
            )
            put(
                VacuumDatabaseWorker::class,
                InstanceFactory(VacuumDatabaseWorker.Factory.Impl(0, vacuumDatabaseFactory)).invoke(),
            )
        }

        fun inject(vectorUnifiedPushMessagingReceiver: VectorUnifiedPushMessagingReceiver) {
            // Each field below is filled from a fresh provider call. Everything must be assigned
            // before the receiver handles a message, because none of these assignments are
            // guarded.
            vectorUnifiedPushMessagingReceiver.pushParser = io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushParser(defaultJsonProvider())
            vectorUnifiedPushMessagingReceiver.pushHandler = defaultPushHandlerProvider()
            vectorUnifiedPushMessagingReceiver.unifiedPushStore =
                sharedPreferencesUnifiedPushStoreProvider() as SharedPreferencesUnifiedPushStore
            vectorUnifiedPushMessagingReceiver.unifiedPushGatewayResolver = DefaultUnifiedPushGatewayResolver(
                DefaultPushGatewayApiFactory(retrofitFactoryProvider() as RetrofitFactory, 1),
                providesCoroutineDispatchersProvider()
            )
            // The unified push store provider is invoked again here rather than reusing the value
            // from above, so whether both fields share one instance depends on that provider's
            // scoping.
            vectorUnifiedPushMessagingReceiver.unifiedPushGatewayUrlResolver = io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushGatewayUrlResolver(
                sharedPreferencesUnifiedPushStoreProvider() as SharedPreferencesUnifiedPushStore,
                io.element.android.libraries.pushproviders.unifiedpush.DefaultPushGatewayUrlProvider(defaultEnterpriseServiceProvider() as DefaultEnterpriseService)
            )
            vectorUnifiedPushMessagingReceiver.newGatewayHandler = io.element.android.libraries.pushproviders.unifiedpush.NewGatewayHandler(
                defaultPusherSubscriberProvider() as DefaultPusherSubscriber,
                defaultUserPushStoreFactoryProvider(),
                defaultPushClientSecretProvider() as DefaultPushClientSecret,
                matrixSessionCacheProvider()
            )
            // These values are resolved before the handler is built so that each provider is invoked
            // once and in a fixed order.
            val unregisterUseCase = defaultUnregisterUnifiedPushUseCaseProvider() as DefaultUnregisterUnifiedPushUseCase
            val pushClientSecret = defaultPushClientSecretProvider() as DefaultPushClientSecret
            val matrixClientProvider = matrixSessionCacheProvider()
            val pushService = defaultPushServiceProvider()
            val removedGatewayThrottler = unifiedPushRemovedGatewayThrottlerProvider()
            vectorUnifiedPushMessagingReceiver.removedGatewayHandler = io.element.android.libraries.pushproviders.unifiedpush.RemovedGatewayHandler(
                unregisterUseCase,
                pushClientSecret,
                matrixClientProvider,
                pushService,
                removedGatewayThrottler,
            )
            vectorUnifiedPushMessagingReceiver.endpointRegistrationHandler = endpointRegistrationHandlerProvider()
            vectorUnifiedPushMessagingReceiver.fetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider()
            vectorUnifiedPushMessagingReceiver.coroutineScope = providesAppCoroutineScopeProvider()
        }

        fun lockScreenService(): DefaultLockScreenService {
            return defaultLockScreenServiceProvider()
        }

        fun migrationEntryPoint(): DefaultMxcTools {
            // A new instance is created on every call, and its property is filled after
            // construction. Readers of mxcRegex must not run before this apply block completes.
            return DefaultMxcTools().apply {
                mxcRegex = migrationPresenterProvider()
            }
        }

        /** The native call picture-in-picture, built over the app's call controllers. */
        fun nativeCallPip() = io.element.android.features.callnative.impl.NativeCallPip(defaultElementCallControllersProvider())

        /** The app's call controllers, whose active call MainActivity draws over the app. */
        fun elementCallControllers() = defaultElementCallControllersProvider()

        // Injection functions that fill activities, services and receivers with their dependencies,
        // plus the platform service and store accessors.

        // Builds a new platform service on every call from the BuildMeta current at that moment,
        // so callers holding one never see a later BuildMeta.
        fun platformService(): io.element.android.services.toolbox.impl.platform.DefaultPlatformService {
            return io.element.android.services.toolbox.impl.platform.DefaultPlatformService(providesBuildMetaProvider.invoke())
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
            val state = io.element.android.features.call.impl.ui.CallScreenPresenter.MetroFactory(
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
            activity.pictureInPicturePresenter = PictureInPicturePresenter(io.element.android.features.call.impl.pip.PipSupportProvider(contextInstance))
            activity.buildMeta = providesBuildMetaProvider.invoke()
            activity.audioFocus = DefaultAudioFocus(contextInstance)
            // A fresh instance per activity; it is not shared with other injected objects.
            activity.consoleMessageLogger = io.element.android.features.call.impl.utils.ConsoleMessageLogger()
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
            service.notificationCreator =
                io.element.android.features.location.impl.live.service.LiveLocationSharingNotificationCreator(contextInstance, meta)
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
            val builder = PinUnlockPresenter.MetroFactory(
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
            // A value built from nothing, whose class nothing names.
            val companion = Any()
            val holder = defaultActiveRoomsHolderProvider.invoke()
            // Arguments are positional; the order here must match the handler's parameter order.
            receiver.notificationBroadcastReceiverHandler = io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiverHandler(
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

        /**
         * Fills the service's fields from this graph. Each provider is called once per call of
         * this method, so the service keeps whatever instances these calls return.
         */
        fun inject(service: VectorFirebaseMessagingService) {
            // The cast throws ClassCastException if this factory yields anything but a
            // DefaultPusherSubscriber, and the same holds for the casts below.
            val subscriber = defaultPusherSubscriberProvider() as DefaultPusherSubscriber
            val store: DatabaseSessionStore = databaseSessionStoreProvider()
            val factory: DefaultUserPushStoreFactory = defaultUserPushStoreFactoryProvider()
            val provider: MatrixClientProvider = matrixSessionCacheProvider()
            // Every cast runs before the service's first field is set, so a failed cast leaves the
            // service untouched.
            val firebaseStore = sharedPreferencesFirebaseStoreProvider() as SharedPreferencesFirebaseStore
            val gatewayProvider = defaultFirebaseGatewayProvider() as DefaultFirebaseGatewayProvider
            // Handler for new Firebase installation ids, built from the push dependencies
            // The six values fetched above are all handed to this one object, which becomes the
            // service's installation id handler.
            service.firebaseNewInstallationIdHandler =
                io.element.android.libraries.pushproviders.firebase.FirebaseNewInstallationIdHandler(
                    subscriber,
                    store,
                    factory,
                    provider,
                    firebaseStore,
                    gatewayProvider,
                )
            service.pushParser = io.element.android.libraries.pushproviders.firebase.FirebasePushParser()
            // From here on the service is already partly filled, so a throwing provider leaves the
            // remaining fields unset.
            val handler: DefaultPushHandler = defaultPushHandlerProvider()
            service.pushHandler = handler
            val manager: FetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider()
            service.fetchPushForegroundServiceManager = manager
            val scope: CoroutineScope = providesAppCoroutineScopeProvider()
            service.coroutineScope = scope
        }

        /**
         * Session-scoped graph: builds the notification troubleshoot test set and
         * exposes the room graph factory and the node factories.
         *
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
             *
             * Self-reference kept so that every FactoryImpl made by getRoomGraphFactory points
             * back at this session graph.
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

            init {
                matrixClientInstanceProvider = matrixClientInstance
                thisGraphInstance = this
                // The session's own scope, from its client. Session preferences, the chat appearance
                // presenter and the settings presenters below run in it.
                providesSessionCoroutineScopeProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 16)
                providesSyncServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 20)
                // One shared instance feeds mention spans, pillification, timeline content, event items
                // and the room latest-event formatter. Replacing it here changes permalink parsing in all
                // of them.
                defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))
                defaultPermalinkBuilderProvider = DefaultMxcTools.MetroFactory(11)
                defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
                // Takes the app Context wrapped as an instance, plus the SDK-int factory from the line
                // above. The file size formatter and the SDK-int factory are reused later by the content
                // factory, the event item factory and the media pre-processor.
                androidFileSizeFormatterProvider = SendQueues.MetroFactory(
                    InstanceFactory(appGraphImpl.contextInstance),
                    defaultBuildVersionSdkIntProvider,
                    25,
                )
                androidStringProvider = DefaultTestPush.MetroFactory(
                    AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(appGraphImpl.contextInstance)),
                    15,
                )
                val profileChangeContentFormatterProvider = MusicCopyPolicy.MetroFactory(androidStringProvider, 8)
                val roomMembershipContentFormatterProvider =
                    SendQueues.MetroFactory(InstanceFactory(matrixClientInstance), androidStringProvider, 27)
                val stateContentFormatterProvider = MusicCopyPolicy.MetroFactory(androidStringProvider, 9)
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
                // Session-scoped products that the room and space graphs reach through this graph. For
                // most of them no merged container names its id, so each is built by its own constructor.
                sendQueuesProvider = provider(SendQueues.MetroFactory(InstanceFactory(matrixClientInstance), providesSyncServiceProvider, 0))
                // The key escrow service has the account API's form (client, OkHttp client, API factory);
                // no id of MatrixSessionCache.MetroFactory is known for it, so it takes 29.
                defaultKeyEscrowServiceProvider = MatrixSessionCache.MetroFactory(
                    InstanceFactory(matrixClientInstance),
                    appGraphImpl.providesOkHttpClientProvider,
                    dev.zacsweers.metro.internal.ProviderOfLazy.create(appGraphImpl.providesOkHttpClientProvider),
                    29,
                )
                defaultRecoveryKeyAutoProvisionerProvider = provider(
                    dev.zacsweers.metro.provider {
                        DefaultRecoveryKeyAutoProvisioner(
                            matrixClientInstance,
                            providesEncryptionServiceProvider() as io.element.android.libraries.matrix.impl.encryption.RustEncryptionService,
                            defaultKeyEscrowServiceProvider() as io.element.android.libraries.keyescrow.impl.DefaultKeyEscrowService,
                            appGraphImpl.defaultLocalRecoveryKeyStoreProvider(),
                        )
                    }
                )
                defaultFtueServiceProvider = provider(dev.zacsweers.metro.provider { DefaultFtueService() })
                blockedInviteAutoDeclinerProvider = provider(dev.zacsweers.metro.provider { BlockedInviteAutoDecliner() })
                orphanDmRepairerProvider = provider(dev.zacsweers.metro.provider { OrphanDmRepairer() })
                roomListDataSourceProvider = provider(dev.zacsweers.metro.provider { RoomListDataSource() })
                archivedChatsStoreProvider = provider(
                    dev.zacsweers.metro.provider {
                        ArchivedChatsStore(
                            matrixClientInstance,
                            providesSessionCoroutineScopeProvider() as CoroutineScope,
                            appGraphImpl.providesSnackbarDispatcherProvider(),
                        )
                    }
                )
                pinnedChatsStoreProvider =
                    provider(SendQueues.MetroFactory(InstanceFactory(matrixClientInstance), providesSessionCoroutineScopeProvider, 4))
                linkNewDesktopHandlerProvider = provider(dev.zacsweers.metro.provider { LinkNewDesktopHandler() })
                linkNewMobileHandlerProvider = provider(dev.zacsweers.metro.provider { LinkNewMobileHandler() })
                defaultLocationServiceProvider = provider(dev.zacsweers.metro.provider { DefaultLocationService() })
                liveLocationStoreProvider = provider(dev.zacsweers.metro.provider { LiveLocationStore() })
                defaultActiveLiveLocationShareManagerProvider = provider(dev.zacsweers.metro.provider { DefaultActiveLiveLocationShareManager() })
                defaultMediaPreviewConfigStateStoreProvider = provider(dev.zacsweers.metro.provider { DefaultMediaPreviewConfigStateStore() })
                defaultChatCleanupServiceProvider = provider(dev.zacsweers.metro.provider { DefaultChatCleanupService() })
                defaultImagePackSourceProvider = provider(dev.zacsweers.metro.provider { DefaultImagePackSource() })
                defaultLinkPreviewServiceProvider = provider(dev.zacsweers.metro.provider { DefaultLinkPreviewService() })
                defaultDraftPreviewsProvider = provider(dev.zacsweers.metro.provider { DefaultDraftPreviews() })
                forwardingPrivacyProvider = provider(dev.zacsweers.metro.provider { ForwardingPrivacy(matrixClientInstance) })
                roomCopyProtectionProvider = provider(dev.zacsweers.metro.provider { RoomCopyProtection(matrixClientInstance) })
                defaultSavedMessagesProvider = provider(dev.zacsweers.metro.provider { DefaultSavedMessages(matrixClientInstance) })
                // MusicTrackRegistry.MetroFactory builds the registry for id 0 and the navigation for any
                // other id.
                defaultMusicNavigationProvider = provider(MusicTrackRegistry.MetroFactory(1))
                mentionSpanThemeProvider = provider(dev.zacsweers.metro.provider { MentionSpanTheme() })
                providesMediaPreviewServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 10)
                providesCacheDirectoryProvider =
                    AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))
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
                    providesSessionCoroutineScopeProvider,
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
                        DefaultPermissionsPresenter.MetroFactory(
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
                    dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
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
                // musicCopyPolicyProvider is shared by the library exporter, the player UI, the profile
                // music factory and the GIF presenter. Changing it alters copy behaviour in all of them.
                musicCopyPolicyProvider = MusicCopyPolicy.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 0)
                defaultProfileMusicProvider = provider(
                    dev.zacsweers.metro.provider {
                        DefaultProfileMusic(
                            matrixClientInstance,
                            appGraphImpl.providesOkHttpClientProvider(),
                            appGraphImpl.musicOfflineStoreProvider(),
                            appGraphImpl.providesCoroutineDispatchersProvider(),
                            musicCopyPolicyProvider() as MusicCopyPolicy,
                        )
                    }
                )
                // The player UI builds a second LogoutPresenter.MetroFactory with the same inputs
                // (trailing number 17) instead of reusing this one.
                val androidMusicLibraryExporterProvider = LogoutPresenter.MetroFactory(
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
                        defaultProfileMusicProvider,
                        musicCopyPolicyProvider,
                        androidMusicLibraryExporterProvider,
                        3,
                    ),
                    defaultProfileMusicProvider,
                    InstanceFactory(matrixClientInstance),
                    defaultSavedMessagesProvider,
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
                    defaultMusicNavigationProvider,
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
                    dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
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
                        RustMatrixClient.MetroFactory(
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
                    dev.zacsweers.metro.internal.ProviderOfLazy.create(jsonProvider),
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
                    defaultMediaPreviewConfigStateStoreProvider,
                    providesSessionCoroutineScopeProvider,
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    InstanceFactory(matrixClientInstance),
                )
                defaultChatAppearanceStoreProvider =
                    MusicCopyPolicy.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 22)
                chatAppearancePresenterProvider =
                    RetrofitFactory.MetroFactory(defaultChatAppearanceStoreProvider, providesSessionCoroutineScopeProvider, 7)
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
                            dev.zacsweers.metro.internal.ProviderOfLazy.create(emojibaseProvider),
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
                    defaultLocationServiceProvider,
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
                    providesSessionCoroutineScopeProvider,
                )
                providesRoomListServiceProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 14)
                defaultRoomAliasHelperProvider = DefaultMxcTools.MetroFactory(14)
                // Refers to an object, so no new instance is created here.
                providesLockScreenConfigProvider = ProvidesLockScreenConfigMetroFactory
                // Read by invitePeopleFactory below, so this must stay above the invite people block. The
                // casts serve the same overload purpose as in composerRetrofitFactory.
                matrixUserRepositoryProvider = RetrofitFactory.MetroFactory(InstanceFactory(matrixClientInstance) as MetroFactoryBase<*>,
                        DefaultIntentProvider.MetroFactory(InstanceFactory(matrixClientInstance), 20) as Provider<*>, 21)
                // Pin unlock presenter
                pinUnlockHelperProvider = HomeTabNodes.MetroFactory(appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                        appGraphImpl.defaultPinCodeManagerProvider, 10)
                // Room graphs hang off this session graph.
                defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(InstanceFactory(thisGraphInstance))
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
                preferencesLockScreenStoreProvider = HomeTabNodes.MetroFactory(
                    appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                    providesLockScreenConfigProvider,
                    9,
                )
                providesRoomMembershipObserverProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstance), 15)
                noopScreenTrackerProvider = NoopScreenTracker.MetroFactory(0)
                defaultAccountApiProvider = RecoveryKeyLock.MetroFactory(
                    okHttpClientProvider,
                    dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
                    1,
                )
                val pairingKeyLambda = { java.security.SecureRandom() }
                // Uses the lambda directly when it already is a Provider, otherwise wraps it.
                val pairingKeyProvider: Provider<*> =
                    if ((pairingKeyLambda as Any) is Provider<*>) pairingKeyLambda as Provider<*> else dev.zacsweers.metro.provider(pairingKeyLambda)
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
                // The same factory the room graph passes to the room list search data source.
                roomListRoomSummaryFactoryProvider =
                    HomeTabNodes.MetroFactory(defaultDateFormatterProvider, defaultRoomLatestEventFormatterProvider, 5)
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
                defaultPushDataStoreProvider = DateFormatterFull.MetroFactory(
                        appGraphImpl.providesPushDatabaseProvider,
                        defaultDateFormatterProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                        8,
                )
                defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory(1)
                defaultUserProfileEntryPointProvider = DefaultUserProfileEntryPoint.MetroFactory()
                // Entry points of the same factory class are told apart only by the integer argument. Swapping
                // two arguments silently rewires which field serves which entry point.
                defaultAcceptDeclineInviteViewProvider = DefaultLogoutEntryPoint.MetroFactory(14)
                defaultDeclineAndBlockEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(15)
                // The session's client is wrapped in an InstanceFactory, so this factory always receives that
                // same client rather than a new one.
                defaultInviteFriendsUseCaseProvider = LogoutPresenter.MetroFactory(
                        androidStringProvider,
                        InstanceFactory(matrixClientInstance),
                        appGraphImpl.providesBuildMetaProvider,
                        defaultPermalinkBuilderProvider,
                )
                // This factory is handed the app graph instance, not this session graph. Anything it creates
                // therefore hangs off the app graph.
                defaultSessionGraphFactoryProvider =
                        DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl.thisGraphInstance))
                defaultIncomingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(21)
                defaultMediaOptimizationConfigProviderFactoryProvider = RecoveryKeyLock.MetroFactory(
                        appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        12,
                )
                defaultRoomSelectEntryPointProvider = NoopScreenTracker.MetroFactory(2)
                notificationActionIdsProvider = MusicCopyPolicy.MetroFactory(appGraphImpl.providesBuildMetaProvider, 26)
                sharedPreferencesFirebaseStoreProvider =
                        DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.providesSharedPreferencesProvider, 5)
                val isPlayServiceAvailableFactory =
                        DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 15)
                // Both the stored field and the two factories nested in defaultRotateFirebaseSessionProvider
                // share this single factory object.
                defaultIsPlayServiceAvailableProvider = isPlayServiceAvailableFactory
                defaultRotateFirebaseSessionProvider = RetrofitFactory.MetroFactory(
                        DefaultOAuthRedirectUrlProvider.MetroFactory(isPlayServiceAvailableFactory, 3),
                        DefaultOAuthRedirectUrlProvider.MetroFactory(isPlayServiceAvailableFactory, 4),
                        20,
                )
                defaultUnifiedPushDistributorProvider =
                        DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 16)
                sharedPreferencesUnifiedPushStoreProvider = ImageCompressor.MetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        appGraphImpl.providesSharedPreferencesProvider,
                        8,
                )
                val pushClientSecretFactory = DefaultTestPush.MetroFactory(
                        NoopScreenTracker.MetroFactory(1),
                        DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 7),
                )
                // This same factory object is also passed to defaultUnifiedPushPushConfigProvider below, so
                // both consumers draw from one source.
                defaultPushClientSecretProvider = pushClientSecretFactory
                defaultUnifiedPushPushConfigProvider =
                        RecoveryKeyLock.MetroFactory(pushClientSecretFactory, sharedPreferencesUnifiedPushStoreProvider, 21)
                defaultPusherSubscriberProvider = CommandParser.MetroFactory(
                    appGraphImpl.providesBuildMetaProvider,
                    defaultPushClientSecretProvider,
                    appGraphImpl.defaultUserPushStoreFactoryProvider,
                    14,
                )            }

            /**
             * Each call builds a fresh tree of factories; nothing created here is cached on the
             * graph, so callers should hold on to the result rather than calling this repeatedly.
             */
            private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
                // Presized for 10 individual providers and 0 collection providers, matching the
                // ten addProvider calls on this builder below. Keep the first argument in step
                // when adding or removing an element.
                val builder = SetFactory.builder<Any>(10, 0)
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
                val nestedBuilder = SetFactory.builder<Any>(2, 0)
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
                return RoomGraphFactoryImpl(thisGraphInstance)
            }

            /**
             * Delegates to the generated map of node class to assisted node factory.
             */
            override fun nodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> {
                return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
            }

            /**
             * The app graph's SessionGraph.Factory: each create builds a new session graph over the
             * given client, sharing this app graph's providers.
             */
            /**
             * The node factories of the session scope, keyed by node class: the logged-in flow, the
             * start chat flow (its screens and the new group screen), a room's flow with its join-room
             * flow, and the home flow, built through the node factories over this graph's holders.
             */
            internal fun getMapOfKClass_out_Node_ToAssistedNodeFactory___():
                Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                // --- share into the app: the share screen (ShareNodeAssistedFactory id 0) over the
                // session's client and the room picker's entry point; the room picker itself
                io.element.android.features.share.impl.ShareNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                    0,
                    io.element.android.features.share.impl.ShareNode.MetroFactory(
                        InstanceFactory(io.element.android.features.share.impl.SharePresenter.Factory.Impl(InstanceFactory(matrixClientInstance), appGraphImpl.contextInstance)),
                        io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory(2),
                    ),
                ),
                io.element.android.libraries.roomselect.impl.RoomSelectNode::class to object : io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.libraries.roomselect.impl.RoomSelectNode> {
                    override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                        io.element.android.libraries.roomselect.impl.RoomSelectNode(
                            buildContext,
                            plugins,
                            io.element.android.libraries.roomselect.impl.RoomSelectPresenter.Factory(matrixClientInstance),
                        )
                },
                // --- end of share into the app
                io.element.android.appnav.LoggedInFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                    2,
                    io.element.android.appnav.LoggedInFlowNode.MetroFactory(
                        defaultPreferencesEntryPointProvider,
                        appGraphImpl.defaultAppNavigationStateServiceProvider,
                        defaultSecureBackupEntryPointProvider,
                        defaultUserProfileEntryPointProvider,
                        providesSessionCoroutineScopeProvider,
                        defaultFtueServiceProvider,
                        InstanceFactory(matrixClientInstance),
                        defaultMusicNavigationProvider,
                        sendQueuesProvider,
                        Provider { io.element.android.features.call.impl.utils.NativeCallHost() },
                        defaultIncomingVerificationEntryPointProvider,
                        Provider { io.element.android.features.preferences.impl.moderation.MediaPreviewConfigMigration() },
                        defaultSessionEnterpriseServiceProvider,
                        appGraphImpl.defaultNetworkMonitorProvider,
                        appGraphImpl.defaultNotificationConversationServiceProvider,
                        providesSyncServiceProvider,
                        defaultEnterpriseServiceProvider,
                        defaultAppPreferencesStoreProvider,
                        defaultChatAppearanceStoreProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.providesBuildMetaProvider,
                        appGraphImpl.providesSnackbarDispatcherProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        defaultCreateRoomEntryPointProvider,
                        defaultActiveLiveLocationShareManagerProvider,
                        defaultLocationServiceProvider,
                        InstanceFactory(
                            io.element.android.appnav.LoggedInEventProcessor.Factory.Impl(
                                io.element.android.appnav.LoggedInEventProcessor.MetroFactory(
                                    providesRoomMembershipObserverProvider,
                                    providesSessionIdProvider,
                                    providesSyncServiceProvider,
                                    // The notification cleaner is in no file and has no provider in the
                                    // graph; the holder never invokes it.
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                ),
                            ),
                        ),
                    ),
                ),
                io.element.android.features.startchat.impl.StartChatFlowNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                    19,
                    io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory(defaultCreateRoomEntryPointProvider),
                ),
                io.element.android.features.startchat.impl.root.StartChatNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                    21,
                    io.element.android.features.poll.impl.data.PollRepository(
                        Provider {
                            io.element.android.features.startchat.impl.root.StartChatPresenter(
                                matrixClientInstance,
                                io.element.android.libraries.usersearch.impl.MatrixUserRepository(matrixClientInstance, matrixClientInstance),
                            )
                        },
                        appGraphImpl.noopAnalyticsServiceProvider,
                        defaultInviteFriendsUseCaseProvider,
                    ),
                ),
                io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                    20,
                    io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode.MetroFactory(
                        Provider {
                            io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter.Factory.Impl(
                                io.element.android.features.share.impl.ShareNode.MetroFactory(
                                    InstanceFactory(matrixClientInstance),
                                    Provider { io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper() },
                                ),
                            )
                        },
                    ),
                ),
                io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode::class to RootFlowNodeAssistedFactory.Impl(
                    12,
                    io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode.MetroFactory(
                        Provider {
                            io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter.Factory.Impl(
                                Provider {
                                    io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter(
                                        matrixClientInstance,
                                        io.element.android.libraries.usersearch.impl.MatrixUserRepository(matrixClientInstance, matrixClientInstance),
                                    )
                                },
                            )
                        },
                        appGraphImpl.noopAnalyticsServiceProvider,
                    ),
                ),
                io.element.android.appnav.room.RoomFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                    5,
                    io.element.android.appnav.room.RoomFlowNode.MetroFactory(
                        InstanceFactory(matrixClientInstance),
                        Provider { io.element.android.libraries.matrix.api.room.RoomMembershipObserver() },
                        appGraphImpl.noopAnalyticsServiceProvider,
                    ),
                ),
                io.element.android.features.joinroom.impl.JoinRoomFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                    22,
                    io.element.android.features.joinroom.impl.JoinRoomFlowNode.MetroFactory(
                        Provider { io.element.android.features.joinroom.impl.JoinRoomPresenter.Factory(matrixClientInstance) },
                        defaultAcceptDeclineInviteViewProvider,
                        defaultDeclineAndBlockEntryPointProvider,
                    ),
                ),
                io.element.android.features.home.impl.HomeFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                    20,
                    io.element.android.features.home.impl.HomeFlowNode.MetroFactory(
                        InstanceFactory(matrixClientInstance),
                        io.element.android.features.home.impl.HomePresenterMetroFactory(
                            InstanceFactory(matrixClientInstance),
                            providesSyncServiceProvider,
                            appGraphImpl.providesSnackbarDispatcherProvider,
                            // DefaultIndicatorService's inputs (the verification and encryption services) are not
                            // in the build, so RecoveryKeyLock.MetroFactory id 9 has no branch yet.
                            Provider { io.element.android.libraries.indicator.impl.DefaultIndicatorService() },
                            io.element.android.features.home.impl.roomlist.RoomListPresenter.MetroFactory(
                                InstanceFactory(matrixClientInstance),
                                archivedChatsStoreProvider,
                                // the account's e-mail banner
                                Provider {
                                    io.element.android.libraries.accountemail.impl.DefaultAccountEmailStatus(
                                        matrixClientInstance.sessionApi as io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi,
                                        matrixClientInstance.sessionId.value,
                                        appGraphImpl.defaultPreferencesDataStoreFactoryProvider(),
                                    )
                                },
                            ),
                            // The spaces list's presenter is not in the build; its state holds nothing yet.
                            Provider {
                                object : io.element.android.libraries.architecture.Presenter<io.element.android.features.home.impl.SpaceListState> {
                                    @androidx.compose.runtime.Composable
                                    override fun present() = io.element.android.features.home.impl.SpaceListState()
                                }
                            },
                            // The session's rageshake availability reads the bug reporter URL provider
                            // (DefaultMediaPlayer.MetroFactory id 9), whose class is in no file of the tree; the
                            // home reads nothing of it, so it is built over Unit here.
                            DefaultLocationService.MetroFactory(Provider { Unit }, 27),
                            appGraphImpl.databaseSessionStoreProvider,
                            defaultAnnouncementServiceProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                        ),
                        defaultInviteFriendsUseCaseProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        defaultAcceptDeclineInviteViewProvider,
                        Provider { io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint() },
                        defaultDeclineAndBlockEntryPointProvider,
                        Provider { io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint() },
                        Provider { HomeTabNodes() },
                        Provider { io.element.android.features.home.impl.TgAccountsPresenter(matrixClientInstance, appGraphImpl.databaseSessionStoreProvider()) },
                        io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory(18),
                        Provider { io.element.android.features.messages.impl.preview.ChatPreviewRenderer() },
                        // the now-playing bar and the player sheet
                        defaultMusicPlayerUiProvider,
                        providesSessionCoroutineScopeProvider,
                    ),
                ),
                // --- the settings flow (the home's Profile tab), its root and sign out
                io.element.android.features.preferences.impl.PreferencesFlowNode::class to LogoutNodeAssistedFactory.Impl(
                    25,
                    io.element.android.features.share.impl.ShareNode.MetroFactory(InstanceFactory(matrixClientInstance), defaultLockScreenEntryPointProvider),
                ),
                PreferencesRootNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    13,
                    PreferencesRootNode.MetroFactory(
                        Provider {
                            io.element.android.features.preferences.impl.root.PreferencesRootPresenter(
                                matrixClientInstance,
                                appGraphImpl.providesBuildMetaProvider() as io.element.android.libraries.core.meta.BuildMeta,
                            )
                        },
                        Provider { io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer() },
                        defaultSavedMessagesProvider,
                        InstanceFactory(matrixClientInstance),
                        defaultPublicBioProvider,
                        // DefaultMusicPlayerUi's file is not in the build; the root reads nothing of it, so
                        // it is built over Unit here.
                        Provider { Unit },
                        defaultPermalinkBuilderProvider,
                    ),
                ),
                io.element.android.features.logout.impl.LogoutNode::class to LogoutNodeAssistedFactory.Impl(
                    0,
                    DefaultMxcTools().apply {
                        mxcRegex = io.element.android.features.logout.impl.LogoutPresenter.MetroFactory(
                            InstanceFactory(matrixClientInstance),
                            providesEncryptionServiceProvider,
                            // The work manager has no product in the graph yet (DefaultIntentProvider id 21);
                            // the presenter takes null until it joins.
                            Provider { null },
                            defaultAccountSessionApiProvider,
                            0,
                        )
                    },
                ),
                io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    14,
                    io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory(
                        Provider {
                            io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter.Factory.Impl(
                                io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter.MetroFactory(InstanceFactory(matrixClientInstance)),
                            )
                        },
                    ),
                ),
                // --- devices: the settings root's Devices screen
                io.element.android.features.preferences.impl.devices.TgDevicesNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    7,
                    io.element.encrypteddb.utils.ReplaceDatabaseKey(
                        DateFormatterFull.MetroFactory(
                            InstanceFactory(matrixClientInstance),
                            defaultAccountSessionApiProvider,
                            appGraphImpl.databaseSessionStoreProvider,
                            Provider { Unit },
                            1,
                        ),
                    ),
                ),
                // --- end of devices
                // --- the settings' advanced screen: LogoutNodeAssistedFactory's default id
                io.element.android.features.preferences.impl.advanced.AdvancedSettingsNode::class to LogoutNodeAssistedFactory.Impl(
                    29,
                    io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory(advancedSettingsPresenterProvider),
                ),
                // --- end of the advanced screen
                // --- the account's e-mail and password screens
                io.element.android.features.preferences.impl.account.TgAccountEmailNode::class to LogoutNodeAssistedFactory.Impl(
                    26,
                    io.element.encrypteddb.utils.ReplaceDatabaseKey(
                        io.element.android.features.home.impl.HomeTabNodes.MetroFactory(
                            defaultAccountSessionApiProvider,
                            Provider { RecoveryKeyLock.MetroFactory(appGraphImpl.providesOkHttpClientProvider, appGraphImpl.providesOkHttpClientProvider, 1)() as DefaultAccountApi },
                            26,
                        ),
                    ),
                ),
                io.element.android.features.preferences.impl.account.TgAccountPasswordNode::class to LogoutNodeAssistedFactory.Impl(
                    27,
                    io.element.encrypteddb.utils.ReplaceDatabaseKey(
                        io.element.android.features.logout.impl.LogoutPresenter.MetroFactory(
                            InstanceFactory(matrixClientInstance),
                            defaultAccountSessionApiProvider,
                            Provider { RecoveryKeyLock.MetroFactory(appGraphImpl.providesOkHttpClientProvider, appGraphImpl.providesOkHttpClientProvider, 1)() as DefaultAccountApi },
                            // DefaultRecoveryKeyAutoProvisioner has no product in the graph yet; the presenter takes null.
                            Provider { null },
                            5,
                        ),
                    ),
                ),
                // --- end of the account's e-mail and password screens
                // --- history protection: LogoutNodeAssistedFactory id 28, its presenter
                // SignedOutPresenter.present_8 over the recovery key provisioner and the password lock
                io.element.android.features.preferences.impl.account.TgHistoryProtectionNode::class to LogoutNodeAssistedFactory.Impl(
                    28,
                    DefaultMxcTools().apply {
                        mxcRegex = HomeTabNodes.MetroFactory(
                            defaultRecoveryKeyAutoProvisionerProvider,
                            Provider { io.element.android.libraries.keyescrow.impl.RecoveryKeyLock() },
                            8,
                        )
                    },
                ),
                // --- end of history protection
                // --- verifying this session by an e-mailed code: ShareNodeAssistedFactory id 25
                io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                    25,
                    io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory(
                        Provider {
                            io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter.Factory.Impl(
                                Provider {
                                    io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter(defaultRecoveryKeyAutoProvisionerProvider())
                                },
                            )
                        },
                    ),
                ),
                // --- end of verifying this session
                // --- the chat appearance screen
                io.element.android.features.preferences.impl.advanced.ChatThemeSettingsNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    1,
                    io.element.android.features.login.impl.LoginFlowNode.MetroFactory(chatAppearancePresenterProvider),
                ),
                // --- end of the chat appearance screen
                // --- the data and storage, privacy and location settings
                io.element.android.features.preferences.impl.category.SettingsCategoryNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    4,
                    io.element.android.features.preferences.impl.category.SettingsCategoryNode.MetroFactory(
                        Provider {
                            io.element.android.features.preferences.impl.root.PreferencesRootPresenter(
                                matrixClientInstance,
                                appGraphImpl.providesBuildMetaProvider() as io.element.android.libraries.core.meta.BuildMeta,
                            )
                        },
                        advancedSettingsPresenterProvider,
                        chatAppearancePresenterProvider,
                        Provider {
                            io.element.android.features.preferences.impl.category.MediaStoragePresenter(
                                io.element.android.libraries.mediaupload.impl.ImageCompressor(appGraphImpl.contextInstance, appGraphImpl.providesCoroutineDispatchersProvider()),
                                appGraphImpl.sharedPreferencesMusicAutoDownloadStoreProvider(),
                            )
                        },
                        Provider { io.element.android.features.preferences.impl.category.ForwardingPrivacyPresenter(forwardingPrivacyProvider()) },
                    ),
                ),
                io.element.android.features.preferences.impl.location.LocationSettingsNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    8,
                    io.element.android.features.preferences.impl.location.LocationSettingsNode.MetroFactory(
                        Provider {
                            io.element.android.features.preferences.impl.location.LocationSettingsPresenter(
                                appGraphImpl.preferencesStore(),
                                providesSessionCoroutineScopeProvider() as kotlinx.coroutines.CoroutineScope,
                            )
                        },
                    ),
                ),
                // --- end of the data and storage, privacy and location settings
                // --- the About screen's update check
                io.element.android.features.preferences.impl.about.AboutNode::class to object :
                    io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.features.preferences.impl.about.AboutNode> {
                    override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                        io.element.android.features.preferences.impl.about.AboutNode(
                            buildContext,
                            plugins,
                            io.element.android.features.preferences.impl.about.AboutPresenter(
                                appGraphImpl.providesBuildMetaProvider() as io.element.android.libraries.core.meta.BuildMeta,
                                io.element.android.libraries.appupdate.impl.DefaultUpdateChecker(appGraphImpl.contextInstance, appGraphImpl.providesCoroutineDispatchersProvider()),
                                appGraphImpl.defaultUpdateInstallerProvider(),
                            ),
                        )
                },
                // --- end of the About screen
                // --- end of the settings flow
                // --- the report room screen over the home (a chat's context menu), as the room graph builds it:
                // LabsNodeAssistedFactory id 16 over the session's DefaultReportRoom (DefaultIntentProvider.MetroFactory id 20).
                io.element.android.features.reportroom.impl.ReportRoomNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                    16,
                    io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory(
                        Provider {
                            io.element.android.features.reportroom.impl.ReportRoomPresenter.Factory.Impl(
                                DefaultIntentProvider.MetroFactory(InstanceFactory(matrixClientInstance), 20)() as io.element.android.features.reportroom.impl.DefaultReportRoom,
                            )
                        },
                    ),
                ),
                // --- end of the report room screen over the home
                // The chat: a joined room's flow holds the room's graph and shows its messages.
                io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode::class to RootFlowNodeAssistedFactory.Impl(
                    7,
                    io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode.MetroFactory(
                        // A lambda rather than DefaultMessagesEntryPoint.MetroFactory: the entry point's classes (the
                        // chat's nodes and views) then load when a joined room opens, not with this map (loading them
                        // while the home started made RootFlowNodeTest's next case stall on its splash screen).
                        Provider { io.element.android.features.messages.impl.DefaultMessagesEntryPoint() },
                        Provider { io.element.android.features.forward.impl.DefaultForwardEntryPoint() },
                        appGraphImpl.defaultAppNavigationStateServiceProvider,
                        providesSessionCoroutineScopeProvider,
                        InstanceFactory(matrixClientInstance),
                        appGraphImpl.defaultActiveRoomsHolderProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        defaultRoomGraphFactoryProvider,
                    ),
                ),
            )

            class FactoryImpl(private val appGraphImpl: AppGraph.Impl) : SessionGraph.Factory {
                override fun create(matrixClient: MatrixClient): SessionGraph = SessionGraphImpl(appGraphImpl, matrixClient)
            }

            /**
             * This session graph's RoomGraph.Factory: each create builds a new room graph for the given
             * room, hanging off this session graph.
             */
            class RoomGraphFactoryImpl(private val sessionGraphImpl: SessionGraphImpl) : RoomGraph.Factory {
                override fun create(joinedRoom: JoinedRustRoom, baseRoom: BaseRoom): RoomGraph =
                    RoomGraphImpl(sessionGraphImpl, joinedRoom, baseRoom)
            }

            companion object {
                /**
                 * The node factories of the room and space graphs, keyed by node class. The room flow
                 * nodes are not in the build yet, so the map has no entry; a lookup ends in the
                 * caller's "Cannot find NodeFactory" error. The session graph has its own map.
                 */
                internal fun getMapOfKClass_out_Node_ToAssistedNodeFactory___():
                    Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = emptyMap()
            }

            /**
             * Room graph implementation of the app graph's session graph. Holds the
             * provider fields that wire the room's services, presenters and factories together.
             *
             * Room-scoped dependency graph, built from the session graph for a joined room.
             *
             * Room-scoped graph of a session. [init5] wires the room presenters, factories and providers
             * from the shared fields and builds the next set of providers.
             *
             * Room-scoped graph. It holds the room it serves, reaches app-wide bindings through its parent
             * session graph, and acts as the factory for space flow graphs.
             */
            internal class RoomGraphImpl(
                val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
                val joinedRoomInstance: JoinedRustRoom,
                val baseRoomInstance: BaseRoom,
            ) : RoomGraph, ChatPreviewBindings, SpaceFlowGraph.Factory {
                /**
                 * The lateinit fields from here on are not set when the constructor returns. Each one must be
                 * assigned before it is first read. Reading one before that throws
                 * UninitializedPropertyAccessException instead of yielding null. Kotlin allows lateinit only
                 * on non-null reference types, which every field in this block is.
                 */
                private lateinit var androidLocalMediaFactoryProvider: MatrixSessionCache.MetroFactory

                private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory

                /**
                 * Every lateinit factory below is assigned only in init7. Reading one before the constructor
                 * finishes throws UninitializedPropertyAccessException.
                 */
                private lateinit var defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory

                private lateinit var defaultAddRecentEmojiProvider: SendQueues.MetroFactory
                private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPoint.MetroFactory
                private lateinit var defaultCreatePollEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
                private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory

                /**
                 * Assigned only in init5. Any read before that method has run throws.
                 */
                private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory

                private lateinit var defaultEndPollActionProvider: DefaultLocationService.MetroFactory
                private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                private lateinit var defaultInviteFriendsUseCaseProvider: LogoutPresenter.MetroFactory
                private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory

                /**
                 * These lateinit providers must be assigned before setOfNotificationTroubleshootTestProvider
                 * is read. The getter dereferences all eight, and reading an unassigned lateinit throws
                 * UninitializedPropertyAccessException.
                 */
                private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory

                private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
                private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory
                private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory

                /**
                 * These two are lateinit rather than val because the init block reads them
                 * (providesLockScreenConfigProvider for preferencesLockScreenStoreProvider,
                 * defaultPushClientSecretProvider for defaultPusherSubscriberProvider). A read before
                 * assignment throws UninitializedPropertyAccessException.
                 */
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
                private var factoryProvider10: InstanceFactory<*>? = null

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
                 * Holds the same reference as the constructor parameter. InstanceFactory wrappers built below
                 * from either one hand out that same object.
                 *
                 * This holds the JoinedRustRoom itself, not a Provider wrapping it. Every read returns this
                 * same object, the one passed in as joinedRoomInstance, so nothing here can hand out a
                 * different room.
                 */
                private val joinedRoomInstanceProvider: JoinedRustRoom = joinedRoomInstance

                /**
                 * Like the field above, this holds the BaseRoom object directly. It is separate from
                 * joinedRoomInstanceProvider, and the two are typed independently, as BaseRoom and
                 * JoinedRustRoom.
                 */
                private val baseRoomInstanceProvider: BaseRoom = baseRoomInstance

                /**
                 * A self-reference taken while the object is still being built. Property initializers and init
                 * blocks run in textual order, so only code placed after this line sees it set. Anything
                 * reached through it during construction may still meet unset lateinit fields.
                 *
                 * Kept as a plain field so the graph can pass itself on. It is assigned during construction,
                 * before init finishes.
                 */
                private val thisGraphInstance: RoomGraphImpl = this

                /**
                 * From here on, vals without an initializer must be assigned exactly once before construction
                 * ends, or the class does not compile. Unlike the lateinit fields, they can never be
                 * reassigned and are never observed unset once the constructor returns.
                 *
                 * Private factory fields are used only for wiring inside this class. The public Provider<T>
                 * fields are the bindings other code can reach on a RoomGraphImpl.
                 */
                private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory

                private val providesContentScannerProvider: DefaultAudioFocus.MetroFactory

                /**
                 * Internal rather than private, so code elsewhere in the same module can read this provider
                 * directly. Changing the visibility affects those readers, not just this class.
                 *
                 * Public Provider fields are wrapped with provider(...). Callers see them only through the
                 * Provider interface, not through the concrete factory type.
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
                private val defaultMediaViewerEntryPointProvider: DefaultMxcTools.MetroFactory
                private val defaultTextFileViewerProvider: HomeTabNodes.MetroFactory
                private val androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory
                private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
                private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
                private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
                private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
                private val appDeveloperSettingsPresenterProvider: MusicTrackResolver.MetroFactory
                private val preferencesLockScreenStoreProvider: HomeTabNodes.MetroFactory
                private val providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
                private val noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
                private val defaultForwardEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
                private val defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory
                private val defaultAccountApiProvider: RecoveryKeyLock.MetroFactory
                private val defaultPairingKeyTransferProvider: MusicCopyPolicy.MetroFactory
                private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
                private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
                private val defaultRoomLatestEventFormatterProvider: MusicTrackResolver.MetroFactory
                private val factoryProvider11: InstanceFactory<*>
                private val providesMessageSearchServiceProvider: DefaultAudioFocus.MetroFactory
                private val defaultJoinRoomProvider: SendQueues.MetroFactory
                private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
                private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
                private val leaveRoomPresenterProvider: MatrixSessionCache.MetroFactory

                /**
                 * The last val of the class. It must be definitely assigned during construction, just like the
                 * vals declared before the second lateinit run. Its place at the end does not exempt it from
                 * that rule.
                 */
                private val defaultPusherSubscriberProvider: CommandParser.MetroFactory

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
                    // The relative, time and date formatters (CommandParser.MetroFactory id 11,
                    // RecoveryKeyLock.MetroFactory ids 2 and 3) are in no file of the tree; the date
                    // formatter reads nothing of them yet, so they come as null (the room's music playback
                    // builds its virtual item factory over this formatter).
                    defaultDateFormatterProvider = RootPresenter.MetroFactory(
                        DateFormatterFull.MetroFactory(
                            androidStringProvider,
                            localDateTimeProvider,
                            appGraphImpl.dateFormattersProvider,
                            defaultDateFormatterDayProvider,
                            0,
                        ),
                        Provider { null },
                        defaultDateFormatterDayProvider,
                        Provider { null },
                        Provider { null },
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
                    val dispatcher = TimelineItemsFactory.MetroFactory(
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
                    val presenterFactoriesBuilder = MapFactory.builder<KClass<*>, VoiceMessagePresenter.Factory.Impl>(2)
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
                    timelineMediaGalleryDataSourceProvider = provider(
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
                    mediaItemPresenterFactoriesProvider = provider(
                        MusicCopyPolicy.MetroFactory(
                            MapFactory.singleton(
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
                    defaultRoomMusicPlaybackProvider = provider(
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
                    defaultVoiceRecorderProvider = provider(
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
                            DefaultPermissionsPresenter.MetroFactory(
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
                        dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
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
                        dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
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
                        dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
                        14,
                    )
                    val baseDirectoryFactory = RetrofitFactory.MetroFactory(
                        AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance)) as MetroFactoryBase<*>,
                        providesCacheDirectoryProvider as Provider<*>,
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
                            RustMatrixClient.MetroFactory(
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
                        dev.zacsweers.metro.internal.ProviderOfLazy.create(jsonProvider),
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
                                dev.zacsweers.metro.internal.ProviderOfLazy.create(emojibaseProvider),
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
                    customReactionPresenterProvider = RetrofitFactory.MetroFactory(factoryProvider3 as MetroFactoryBase<*>, defaultGetRecentEmojisProvider as Provider<*>, 5)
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
                        dev.zacsweers.metro.internal.ProviderOfLazy.create(okHttpClientProvider),
                        1,
                    )
                    val pairingKeyLambda = { java.security.SecureRandom() }
                    // Uses the lambda directly when it already is a Provider, otherwise wraps it.
                    val pairingKeyProvider: Provider<*> =
                        if ((pairingKeyLambda as Any) is Provider<*>) pairingKeyLambda as Provider<*> else dev.zacsweers.metro.provider(pairingKeyLambda)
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
                        ) as MetroFactoryBase<*>,
                        defaultDeclineInviteProvider as Provider<*>,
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
                    val voiceMessageComposerChain = DefaultVoiceMessageComposerPresenter.MetroFactory(providesSessionCoroutineScopeProvider2, defaultVoiceRecorderProvider,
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
                    val messagesPresenterFactory = MessagesPresenter.MetroFactory(InstanceFactory(joinedRoomInstanceProvider), voiceMessageComposerFactory,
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
                    val messageComposerFactory = MessageComposerPresenter.MetroFactory(providesSessionCoroutineScopeProvider2,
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
                    val timelinePresenterFactory = TimelinePresenter.MetroFactory(creatorProvider, InstanceFactory(joinedRoomInstanceProvider),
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
                    factoryProvider8 = InstanceFactory(DefaultPermissionsPresenterFactoryImpl(io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.MetroFactory))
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
                    val pinUnlockBuilder = PinUnlockPresenter.MetroFactory(sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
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

                // Wires the remaining room-scoped factories from the session and app graphs.
                private fun init7() {
                    // App-wide providers are reached through the session graph, so this graph never holds the app
                    // graph directly.
                    val appGraphImpl = sessionGraphImpl.appGraphImpl
                    defaultPushDataStoreProvider = DateFormatterFull.MetroFactory(
                            appGraphImpl.providesPushDatabaseProvider,
                            defaultDateFormatterProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                            8,
                    )
                    defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory(1)
                    defaultUserProfileEntryPointProvider = DefaultUserProfileEntryPoint.MetroFactory()
                    // Entry points of the same factory class are told apart only by the integer argument. Swapping
                    // two arguments silently rewires which field serves which entry point.
                    defaultAcceptDeclineInviteViewProvider = DefaultLogoutEntryPoint.MetroFactory(14)
                    defaultDeclineAndBlockEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(15)
                    internalLeaveRoomRendererProvider = DefaultLogoutEntryPoint.MetroFactory(18)
                    defaultReportRoomEntryPointProvider = DefaultShareEntryPoint.MetroFactory(10)
                    defaultChangeRoomMemberRolesEntyPointProvider = DefaultShareEntryPoint.MetroFactory(11)
                    // The session's client is wrapped in an InstanceFactory, so this factory always receives that
                    // same client rather than a new one.
                    defaultInviteFriendsUseCaseProvider = LogoutPresenter.MetroFactory(
                            androidStringProvider,
                            InstanceFactory(sessionGraphImpl.matrixClientInstance),
                            appGraphImpl.providesBuildMetaProvider,
                            defaultPermalinkBuilderProvider,
                    )
                    // This factory is handed the app graph instance, not this room graph. Anything it creates
                    // therefore hangs off the app graph.
                    defaultSessionGraphFactoryProvider =
                            DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl.thisGraphInstance))
                    // Kept local. It only feeds defaultElementCallEntryPointProvider and is not reachable from any
                    // other field.
                    val matrixSessionCacheFactory = MatrixSessionCache.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.defaultElementCallControllersProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            1,
                    )
                    defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.defaultActiveCallManagerProvider,
                            matrixSessionCacheFactory,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            1,
                    )
                    defaultKnockRequestsListEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(17)
                    defaultCreatePollEntryPointProvider = DefaultShareEntryPoint.MetroFactory(6)
                    defaultIncomingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(21)
                    // The joined room is wrapped as an InstanceFactory, so this factory sees the same room
                    // instance this graph was built for.
                    providesRoomMemberDetailsPresenterFactoryProvider = IntentResolver.MetroFactory(
                            InstanceFactory(joinedRoomInstanceProvider),
                            MusicCopyPolicy.MetroFactory(factoryProvider2, 3),
                            providesEncryptionServiceProvider,
                            appGraphImpl.androidClipboardHelperProvider,
                            4,
                    )
                    defaultMediaOptimizationConfigProviderFactoryProvider = RecoveryKeyLock.MetroFactory(
                            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            12,
                    )
                    defaultRoomSelectEntryPointProvider = NoopScreenTracker.MetroFactory(2)
                    notificationActionIdsProvider = MusicCopyPolicy.MetroFactory(appGraphImpl.providesBuildMetaProvider, 26)
                    sharedPreferencesFirebaseStoreProvider =
                            DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.providesSharedPreferencesProvider, 5)
                    val isPlayServiceAvailableFactory =
                            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 15)
                    // Both the stored field and the two factories nested in defaultRotateFirebaseSessionProvider
                    // share this single factory object.
                    defaultIsPlayServiceAvailableProvider = isPlayServiceAvailableFactory
                    defaultRotateFirebaseSessionProvider = RetrofitFactory.MetroFactory(
                            DefaultOAuthRedirectUrlProvider.MetroFactory(isPlayServiceAvailableFactory, 3),
                            DefaultOAuthRedirectUrlProvider.MetroFactory(isPlayServiceAvailableFactory, 4),
                            20,
                    )
                    defaultUnifiedPushDistributorProvider =
                            DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 16)
                    sharedPreferencesUnifiedPushStoreProvider = ImageCompressor.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.providesSharedPreferencesProvider,
                            8,
                    )
                    val pushClientSecretFactory = DefaultTestPush.MetroFactory(
                            NoopScreenTracker.MetroFactory(1),
                            DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 7),
                    )
                    // This same factory object is also passed to defaultUnifiedPushPushConfigProvider below, so
                    // both consumers draw from one source.
                    defaultPushClientSecretProvider = pushClientSecretFactory
                    // Must come after sharedPreferencesUnifiedPushStoreProvider is assigned. Reading that lateinit
                    // field any earlier would throw.
                    defaultUnifiedPushPushConfigProvider =
                            RecoveryKeyLock.MetroFactory(pushClientSecretFactory, sharedPreferencesUnifiedPushStoreProvider, 21)
                }

                /**
                 * Builds a new child graph on every call, parented to this room graph. Nothing here caches it,
                 * so callers own the result.
                 */
                public override fun create(list: RustSpaceRoomList): SpaceFlowGraph {
                    return SpaceFlowGraphImpl(this@RoomGraphImpl, list)
                }

                override fun getAnalyticsSendMessageWatcher(): io.element.android.services.analytics.noop.watchers.NoopAnalyticsSendMessageWatcher
                        = io.element.android.services.analytics.noop.watchers.NoopAnalyticsSendMessageWatcher()

                /**
                 * Resolves every dependency again on each call, in the order listed. Whether two presenters
                 * share a dependency therefore depends on each provider. Each cast throws ClassCastException if
                 * its provider yields a different type.
                 */
                override fun getChatPreviewPresenter(): ChatPreviewPresenter {
                    val impl = creatorProvider.invoke() as TimelineItemsFactory.Creator
                    val presenter = timelineProtectionPresenterProvider.invoke()
                    val comments = timelineChannelCommentsProvider.invoke() as TimelineChannelComments
                    val service = sessionGraphImpl.defaultChatCleanupServiceProvider.invoke() as DefaultChatCleanupService
                    val messages = sessionGraphImpl.defaultSavedMessagesProvider.invoke() as DefaultSavedMessages
                    val provider = defaultHtmlConverterProvider.invoke()
                    val dispatchers =
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider.invoke() as CoroutineDispatchers
                    // The room instance is fixed for the life of this graph, so every presenter built here targets
                    // the same room.
                    return ChatPreviewPresenter(joinedRoomInstance, impl, presenter, comments, service, messages, provider,
                            dispatchers)
                }

                override fun getPinnedEventsTimelineProvider(): DefaultPinnedEventsTimelineProvider
                        = defaultPinnedEventsTimelineProvider()

                override fun getTimelineItemPresenterFactories(): TimelineItemPresenterFactories
                        = timelineItemPresenterFactoriesProvider()

                /**
                 * TimelineController is handed out as the TimelineProvider, so callers of this getter receive
                 * whatever timelineControllerProvider yields.
                 */
                override fun getTimelineProvider(): TimelineProvider = timelineControllerProvider()

                // --- the call entry point of the room's chat and of a user profile's call rows.
                // The active call manager's inputs (CommandParser.MetroFactory id 16) are not in the build: null.
                override fun getElementCallEntryPoint(): DefaultElementCallEntryPoint = RootPresenter.MetroFactory(
                    InstanceFactory(sessionGraphImpl.appGraphImpl.contextInstance),
                    Provider { null },
                    MatrixSessionCache.MetroFactory(
                        InstanceFactory(sessionGraphImpl.appGraphImpl.contextInstance),
                        sessionGraphImpl.appGraphImpl.defaultElementCallControllersProvider,
                        sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                        1,
                    ),
                    sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                    sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                    1,
                )() as DefaultElementCallEntryPoint
                // --- end of the profile's call rows

                public override fun nodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> {
                    return getMapOfKClass_out_Node_ToAssistedNodeFactory___() + chatNodeFactories() + pollNodeFactories() + forwardNodeFactories() + attachmentsPreviewNodeFactories() + mediaViewerNodeFactories() + pinnedMessagesListNodeFactories()
                }

                // --- pinned messages list
                /**
                 * The pinned messages list (LogoutNodeAssistedFactory id 17) in its holder's fields as the
                 * factory reads them: action list factory, timeline item factories, permalink parser, list
                 * presenter factory (over the joined room), emoji picker renderer, clipboard, toasts.
                 */
                private fun pinnedMessagesListNodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                    io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode::class to io.element.android.features.logout.impl.LogoutNodeAssistedFactory.Impl(
                        17,
                        io.element.android.features.preferences.impl.root.PreferencesRootNode.MetroFactory(
                            factoryProvider5!!,
                            timelineItemPresenterFactoriesProvider,
                            defaultPermalinkParserProvider,
                            InstanceFactory(io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter.Factory.Impl(joinedRoomInstanceProvider)),
                            defaultEmojiPickerRendererProvider,
                            sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                            Provider { io.element.android.libraries.androidutils.toast.AndroidToastHelper(sessionGraphImpl.appGraphImpl.contextInstance) },
                        ),
                    ),
                )
                // --- end of pinned messages list

                // --- polls
                /**
                 * The create-poll screen (LogoutNodeAssistedFactory id 22): its presenter's providers in the
                 * room flow node's holder (the poll repository factory over the joined room's live
                 * timeline, analytics, the message composer context), analytics in the share node's.
                 */
                private fun pollNodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                    io.element.android.features.poll.impl.create.CreatePollNode::class to io.element.android.features.logout.impl.LogoutNodeAssistedFactory.Impl(
                        22,
                        io.element.android.features.share.impl.ShareNode.MetroFactory(
                            InstanceFactory(
                                io.element.android.features.poll.impl.create.CreatePollPresenter.Factory.Impl(
                                    io.element.android.appnav.room.RoomFlowNode.MetroFactory(
                                        InstanceFactory(
                                            io.element.android.features.poll.impl.data.PollRepository.Factory.Impl(
                                                io.element.android.features.poll.impl.data.PollRepository(
                                                    InstanceFactory(joinedRoomInstanceProvider),
                                                    Provider { joinedRoomInstanceProvider.liveTimeline },
                                                    Provider { io.element.android.libraries.matrix.api.timeline.Timeline.Mode.Live },
                                                ),
                                            ),
                                        ),
                                        sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                                        defaultMessageComposerContextProvider,
                                    ),
                                ),
                            ),
                            sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                        ),
                    ),
                )
                // --- end of polls

                // --- media preview
                /**
                 * The attachments preview (LogoutNodeAssistedFactory id 15) in its node's holder: the presenter
                 * factory (a media sender over the joined room, the session's upload limit), the local media
                 * renderer, the session's user id, the enterprise service.
                 */
                private fun attachmentsPreviewNodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                    io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode::class to io.element.android.features.logout.impl.LogoutNodeAssistedFactory.Impl(
                        15,
                        io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode.MetroFactory(
                            InstanceFactory(
                                io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter.Factory.Impl(
                                    { io.element.android.libraries.mediaupload.api.MediaSender(sessionGraphImpl.appGraphImpl.contextInstance, joinedRoomInstanceProvider) },
                                    { (sessionGraphImpl.matrixClientInstance as io.element.android.libraries.matrix.impl.RustMatrixClient).getMaxFileUploadSize() },
                                ),
                            ),
                            Provider { io.element.android.libraries.mediaviewer.impl.local.DefaultLocalMediaRenderer(sessionGraphImpl.appGraphImpl.contextInstance) },
                            providesSessionIdProvider,
                            Provider { io.element.android.features.enterprise.impl.DefaultEnterpriseService() },
                        ),
                    ),
                )
                // --- end of media preview

                // --- forwarding
                /**
                 * The forward flow (RootFlowNodeAssistedFactory id 15) in the room flow node's holder: the presenter
                 * factory over the joined room and the client, the room picker's entry point, the session's user id.
                 */
                private fun forwardNodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                    io.element.android.features.forward.impl.ForwardMessagesNode::class to io.element.android.appnav.RootFlowNodeAssistedFactory.Impl(
                        15,
                        io.element.android.appnav.room.RoomFlowNode.MetroFactory(
                            InstanceFactory(
                                io.element.android.features.forward.impl.ForwardMessagesPresenter.Factory.Impl(
                                    InstanceFactory(joinedRoomInstanceProvider),
                                    InstanceFactory(sessionGraphImpl.matrixClientInstance),
                                ),
                            ),
                            io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory(2),
                            Provider { sessionGraphImpl.matrixClientInstance.sessionId },
                        ),
                    ),
                    // The room picker (RoomSelectNode) over the session's client.
                    io.element.android.libraries.roomselect.impl.RoomSelectNode::class to object : io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.libraries.roomselect.impl.RoomSelectNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.libraries.roomselect.impl.RoomSelectNode(
                                buildContext,
                                plugins,
                                io.element.android.libraries.roomselect.impl.RoomSelectPresenter.Factory(sessionGraphImpl.matrixClientInstance),
                            )
                    },
                )
                // --- end of forwarding

                // --- media viewer
                /** The media viewer (MediaViewerNode) over the joined room, the copy sender and the room's copy protection. */
                private fun mediaViewerNodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                    io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode::class to object : io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode(
                                buildContext,
                                plugins,
                                joinedRoomInstanceProvider,
                                MediaCopySender(sessionGraphImpl.appGraphImpl.contextInstance, sessionGraphImpl.matrixClientInstance, sessionGraphImpl.roomCopyProtectionProvider(), sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider()),
                                sessionGraphImpl.roomCopyProtectionProvider(),
                                sessionGraphImpl.defaultSavedMessagesProvider(),
                            )
                    },
                )
                // --- end of media viewer

                /**
                 * The chat's node factories: the messages flow (LogoutNodeAssistedFactory id 13) and the
                 * messages screen (id 14). Values whose classes are in no file of the tree come as null.
                 */
                private fun chatNodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> = mapOf(
                    io.element.android.features.messages.impl.MessagesFlowNode::class to io.element.android.features.logout.impl.LogoutNodeAssistedFactory.Impl(
                        13,
                        io.element.android.features.messages.impl.MessagesFlowNode.MetroFactory(
                            providesRoomListServiceProvider,
                            providesSessionIdProvider,
                            null,
                            null,
                            defaultCreatePollEntryPointProvider,
                            // The call entry point over the app's call controllers.
                            Provider { getElementCallEntryPoint() },
                            defaultMediaViewerEntryPointProvider,
                            defaultForwardEntryPointProvider,
                            sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                            sessionGraphImpl.defaultLocationServiceProvider,
                            InstanceFactory(baseRoomInstanceProvider),
                            roomMemberProfilesCacheProvider,
                            roomNamesCacheProvider,
                            null,
                            sessionGraphImpl.mentionSpanThemeProvider,
                            defaultPinnedEventsTimelineProvider,
                            // timelineControllerProvider reads a scope from the base room (DefaultAudioFocus
                            // id 3) whose product is in no file of the tree: the controller is built over the
                            // session's scope here.
                            Provider {
                                io.element.android.features.messages.impl.timeline.TimelineController(
                                    joinedRoomInstanceProvider,
                                    joinedRoomInstanceProvider.liveTimeline,
                                    (sessionGraphImpl.matrixClientInstance as io.element.android.libraries.matrix.impl.RustMatrixClient).sessionCoroutineScope,
                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider() as io.element.android.libraries.core.coroutine.CoroutineDispatchers,
                                )
                            },
                            defaultKnockRequestsListEntryPointProvider,
                            // The date formatter's relative formatter (CommandParser.MetroFactory id 11) has no
                            // branch; null for now.
                            Provider { null },
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            null,
                            defaultRoomMusicPlaybackProvider,
                        ),
                    ),
                    io.element.android.features.messages.impl.MessagesNode::class to io.element.android.features.logout.impl.LogoutNodeAssistedFactory.Impl(
                        14,
                        io.element.android.features.messages.impl.MessagesNode.MetroFactory(
                            InstanceFactory(sessionGraphImpl.appGraphImpl.contextInstance),
                            providesSessionCoroutineScopeProvider2,
                            InstanceFactory(joinedRoomInstanceProvider),
                            sessionGraphImpl.roomCopyProtectionProvider,
                            sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                            factoryProvider6!!,
                            factoryProvider7!!,
                            factoryProvider4!!,
                            factoryProvider5!!,
                            timelineItemPresenterFactoriesProvider,
                            Provider { null },
                            defaultPermalinkParserProvider,
                            Provider { null },
                            defaultRoomMemberModerationRendererProvider,
                            Provider { null },
                            defaultEmojiPickerRendererProvider,
                            factoryProvider3,
                            defaultGetRecentEmojisProvider,
                            defaultAddRecentEmojiProvider,
                            userPresenceFetcherProvider,
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            sessionGraphImpl.defaultSavedMessagesProvider, // in the music player UI's slot (see MessagesNode)
                            sessionGraphImpl.forwardingPrivacyProvider,
                        ),
                    ),
                    // --- the room details: its flow and its screen. Both are built here rather than by
                    // LabsNodeAssistedFactory ids 23 and 24, whose branches null-check values with inputs in no file of
                    // the tree: the call entry point (the active call manager, CommandParser.MetroFactory id 16) and the
                    // music player UI; they come as null until they join.
                    io.element.android.features.roomdetails.impl.RoomDetailsFlowNode::class to object :
                        io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.features.roomdetails.impl.RoomDetailsFlowNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.features.roomdetails.impl.RoomDetailsFlowNode(
                                buildContext,
                                plugins,
                                io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint(),
                                null,
                                joinedRoomInstanceProvider,
                                sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider() as io.element.android.services.analytics.api.AnalyticsService,
                                io.element.android.features.messages.impl.DefaultMessagesEntryPoint(),
                                defaultKnockRequestsListEntryPointProvider() as io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint,
                                defaultMediaViewerEntryPointProvider() as io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint,
                                Any(),
                                defaultOutgoingVerificationEntryPointProvider() as io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint,
                                defaultReportRoomEntryPointProvider() as io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint,
                                defaultChangeRoomMemberRolesEntyPointProvider() as io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint,
                                io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint.MetroFactory()() as io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint,
                                io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint.MetroFactory()() as io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint,
                                DefaultShareEntryPoint.MetroFactory(13)() as io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint,
                            )
                    },
                    io.element.android.features.roomdetails.impl.RoomDetailsNode::class to object :
                        io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.features.roomdetails.impl.RoomDetailsNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.features.roomdetails.impl.RoomDetailsNode(
                                buildContext,
                                plugins,
                                io.element.android.features.roomdetails.impl.RoomDetailsPresenter.Factory.Impl(
                                    sessionGraphImpl.matrixClientInstance,
                                    sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider(),
                                    sessionGraphImpl.appGraphImpl.defaultAppPreferencesStoreProvider() as io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore,
                                    // The Links tab over the room's live timeline.
                                    io.element.android.libraries.mediaviewer.impl.profile.ProfileLinksDataSource(joinedRoomInstanceProvider.liveTimeline),
                                    // A DM's block entry in the menu.
                                    factoryProvider2() as UserProfilePresenter.Factory.Impl,
                                ),
                                // The joined room, which is a BaseRoom too: the channel copy protection setting changes it.
                                joinedRoomInstanceProvider,
                                sessionGraphImpl.roomCopyProtectionProvider(),
                                sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider() as io.element.android.services.analytics.api.AnalyticsService,
                                internalLeaveRoomRendererProvider() as io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer,
                                // The shared-media tabs: DefaultProfileSharedMedia.MetroFactory id 0 over the joined room.
                                DefaultProfileSharedMedia.MetroFactory(
                                    InstanceFactory(joinedRoomInstanceProvider),
                                    timelineMediaItemsFactoryProvider,
                                    mediaItemsPostProcessorProvider,
                                    mediaItemPresenterFactoriesProvider,
                                    providesContentScannerServiceProvider,
                                    defaultDateFormatterProvider,
                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    sessionGraphImpl.appGraphImpl.defaultMusicPlayerProvider,
                                    0,
                                )() as DefaultProfileSharedMedia,
                                userPresenceFetcherProvider() as io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher,
                                sessionGraphImpl.defaultSavedMessagesProvider(),
                                null,
                            )
                    },
                    // --- end of the room details
                    // --- the report room screen: LabsNodeAssistedFactory id 16 over the session's
                    // DefaultReportRoom (DefaultIntentProvider.MetroFactory id 20).
                    io.element.android.features.reportroom.impl.ReportRoomNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        16,
                        io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory(
                            Provider {
                                io.element.android.features.reportroom.impl.ReportRoomPresenter.Factory.Impl(
                                    DefaultIntentProvider.MetroFactory(InstanceFactory(sessionGraphImpl.matrixClientInstance), 20)() as io.element.android.features.reportroom.impl.DefaultReportRoom,
                                )
                            },
                        ),
                    ),
                    // --- end of the report room screen
                    // --- roles and permissions: the flow (LabsNodeAssistedFactory id 17 over the room), its
                    // screen (id 21 over SignedOutPresenter, MatrixSessionCache.MetroFactory id 30), the admins' and moderators'
                    // lists (id 19) and the permissions (id 18 over SharePresenter, SendQueues.MetroFactory id 22).
                    io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        17,
                        io.element.android.features.signedout.impl.SignedOutNode.MetroFactory(InstanceFactory(joinedRoomInstanceProvider)),
                    ),
                    io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        21,
                        io.element.android.features.preferences.impl.location.LocationSettingsNode.MetroFactory(
                            io.element.android.appnav.session.MatrixSessionCache.MetroFactory(
                                InstanceFactory(joinedRoomInstanceProvider),
                                sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                                Provider { null },
                                30,
                            ),
                        ),
                    ),
                    io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        19,
                        io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode.MetroFactory(
                            Provider { io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter.Factory.Impl(joinedRoomInstanceProvider) },
                        ),
                    ),
                    io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        18,
                        io.element.android.features.preferences.impl.location.LocationSettingsNode.MetroFactory(
                            io.element.android.appnav.loggedin.SendQueues.MetroFactory(
                                InstanceFactory(joinedRoomInstanceProvider),
                                sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                                22,
                            ),
                        ),
                    ),
                    // --- end of roles and permissions
                    // --- security and privacy: ShareNodeAssistedFactory ids 8 (the flow, over the joined
                    // room), 11 (the settings) and 9 (the address editor).
                    io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                        8,
                        io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory(Provider { joinedRoomInstanceProvider }),
                    ),
                    io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                        11,
                        io.element.android.features.reportroom.impl.ReportRoomNode.MetroFactory(
                            Provider { io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter.Factory.Impl(joinedRoomInstanceProvider) },
                        ),
                    ),
                    io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode::class to io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl(
                        9,
                        io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode.MetroFactory(
                            Provider {
                                io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter.Factory.Impl(
                                    joinedRoomInstanceProvider,
                                    sessionGraphImpl.matrixClientInstance,
                                    io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper(),
                                )
                            },
                        ),
                    ),
                    // --- end of security and privacy
                    // --- the room details' edit screen: LabsNodeAssistedFactory's default branch (any id
                    // past 28) over RoomDetailsEditPresenter.MetroFactory id 0 (the presenter, over the joined room).
                    io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        29,
                        io.element.android.features.rageshake.impl.bugreport.BugReportNode.MetroFactory(
                            RoomDetailsEditPresenter.MetroFactory(InstanceFactory(joinedRoomInstanceProvider), Provider { null }, Provider { null }, Provider { null }, Provider { null }, Provider { null }, 0),
                            sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                        ),
                    ),
                    // --- end of the room details' edit screen
                    // --- the user profile, built here rather than by a node factory whose branch
                    // needs the music player UI, which is not in the build (it comes as Any()).
                    io.element.android.features.userprofile.impl.root.UserProfileNode::class to object :
                        io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.features.userprofile.impl.root.UserProfileNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.features.userprofile.impl.root.UserProfileNode(
                                buildContext,
                                plugins,
                                sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider() as io.element.android.services.analytics.api.AnalyticsService,
                                defaultPermalinkBuilderProvider() as io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder,
                                factoryProvider2() as UserProfilePresenter.Factory.Impl,
                                userPresenceFetcherProvider() as io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher,
                                defaultMusicPlayerUiProvider() as io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi, // profile music
                            )
                    },
                    // --- end of the user profile
                    // --- invites and join requests: the invite screen over the graph's invite people
                    // presenter factory; the join request list over the room's knock requests service.
                    io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode::class to object :
                        io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode(
                                buildContext,
                                plugins,
                                sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider() as io.element.android.services.analytics.api.AnalyticsService,
                                defaultInvitePeopleRendererProvider() as io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer,
                                joinedRoomInstanceProvider,
                                factoryProvider10!!() as DefaultInvitePeoplePresenterFactoryImpl,
                            )
                    },
                    io.element.android.features.knockrequests.impl.list.KnockRequestsListNode::class to object :
                        io.element.android.libraries.architecture.AssistedNodeFactory<io.element.android.features.knockrequests.impl.list.KnockRequestsListNode> {
                        override fun create(buildContext: com.bumble.appyx.core.modality.BuildContext, plugins: List<com.bumble.appyx.core.plugin.Plugin>) =
                            io.element.android.features.knockrequests.impl.list.KnockRequestsListNode(
                                buildContext,
                                plugins,
                                io.element.android.features.space.impl.leave.LeaveSpacePresenter(),
                                providesKnockRequestsServiceProvider(),
                            )
                    },
                    // --- end of invites and join requests
                    // --- the member list: LabsNodeAssistedFactory id 26 over the member list's presenter
                    // (LogoutPresenter.MetroFactory id 24, over the joined room), analytics and the moderation renderer.
                    io.element.android.features.roomdetails.impl.members.RoomMemberListNode::class to io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl(
                        26,
                        io.element.android.features.poll.impl.data.PollRepository(
                            LogoutPresenter.MetroFactory(InstanceFactory(joinedRoomInstanceProvider), Provider { null }, Provider { null }, Provider { null }, 24),
                            sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                            defaultRoomMemberModerationRendererProvider,
                        ),
                    ),
                    // --- end of the member list
                )

                // Builds a new set of notification troubleshoot test providers on every access
                private val setOfNotificationTroubleshootTestProvider: SetFactory<Any>
                    get() {
                        // Looked up once per read so that every factory built below shares the same app graph.
                        val appGraphImpl = sessionGraphImpl.appGraphImpl
                        // The 10 and 0 are the individual and collection provider counts. There are nine
                        // direct addProvider calls plus the one wrapping builder1, so 9 + 1 = 10. Keep 10 in
                        // step when adding or removing an entry.
                        val builder = SetFactory.builder<Any>(10, 0)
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
                        val builder1 = SetFactory.builder<Any>(2, 0)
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

                /**
                 * Because this class is nested without `inner`, an instance has no hidden
                 * reference to a RoomGraphImpl or SessionGraphImpl. Anything it needs from the
                 * room graph has to come through the roomGraphImpl field. Being internal, the
                 * class is visible only inside its own module, and outside code sees it only as a
                 * SpaceFlowGraph.
                 *
                 * Child graph of the room graph. It reaches session-scoped and app-scoped bindings through
                 * roomGraphImpl.sessionGraphImpl and its appGraphImpl, so providers built here share those
                 * instances rather than creating their own.
                 *
                 * Nested graph reached through the room graph. Bindings it does not hold itself come from the
                 * room, session or app graph, and the fields below are shared by every factory built here.
                 *
                 * ClassName and PrivatePropertyName are suppressed for names such as factoryProvider10 and
                 * _roomGraphImpl. UNCHECKED_CAST is suppressed for the InstanceFactory<*> fields.
                 */
                // Metro dependency graph for a space flow, wired from the enclosing room graph
                // and its session and app graphs.
                // Space flow graph: wires the providers it needs and exposes its node factory map.
                @Suppress("ClassNaming", "ClassName", "unused", "UNCHECKED_CAST", "PrivatePropertyName")
                internal class SpaceFlowGraphImpl(
                    roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
                    spaceRoomListInstanceProvider: RustSpaceRoomList,
                ) : SpaceFlowGraph {
                    /**
                     * Kept as a field because the constructor parameter of the same name is visible only inside
                     * init. The closing statement of init uses this field through an explicit this.
                     *
                     * These vals are read by init4 but never reassigned there. Every provider wired below therefore
                     * shares the same upstream instances.
                     *
                     * This is the parent graph. init6 reaches the session graph and the app graph only through it,
                     * so it must hold a value before init6 is called.
                     */
                    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl

                    /**
                     * Stored from the constructor argument as it stands; nothing in this block wraps or replaces
                     * it.
                     *
                     * Unlike the fields around it, this holds a RustSpaceRoomList value itself
                     * rather than a factory. Every read returns that same object until the field
                     * is reassigned.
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

                    /**
                     * The unnumbered factoryProvider and factoryProvider2 to factoryProvider11 are
                     * all InstanceFactory. The numeric suffix is the only thing that separates
                     * them, so renaming one means updating every place that assigns or reads it by
                     * that name.
                     */
                    private val factoryProvider: InstanceFactory<*>

                    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
                    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
                    private val defaultPublicBioProvider: MatrixSessionCache.MetroFactory

                    /**
                     * This val and the three below are read inside init6, so they must already be set when init6
                     * runs.
                     */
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
                     * lateinit fields are only assigned in init4. Reading any of them before init4 has run throws
                     * UninitializedPropertyAccessException.
                     *
                     * The declared type decides what a field holds, not the field name.
                     * MetroFactory_13 is the alias for DefaultKnockRoom's factory, and
                     * defaultMessageSummaryFormatterProvider,
                     * defaultPollContentStateFactoryProvider and others share that same type. To
                     * change what a field holds, change the alias it is declared with.
                     */
                    private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory

                    /**
                     * This field and the numbered factoryProvider fields below use Metro's
                     * InstanceFactory directly instead of a generated MetroFactory alias. They all
                     * have the same type, so only their names tell them apart.
                     */
                    private var creatorProvider: InstanceFactory<*>? = null

                    private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory
                    private lateinit var defaultEndPollActionProvider: DefaultLocationService.MetroFactory
                    private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory
                    private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcTools.MetroFactory
                    private lateinit var defaultMessageSummaryFormatterProvider: DefaultKnockRoom.MetroFactory
                    private lateinit var defaultPollContentStateFactoryProvider: DefaultKnockRoom.MetroFactory
                    private lateinit var defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
                    private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPoint.MetroFactory
                    private lateinit var defaultSendPollResponseActionProvider: DefaultLocationService.MetroFactory
                    private lateinit var defaultTextFileViewerProvider: HomeTabNodes.MetroFactory
                    private lateinit var defaultTimelineEventFormatterProvider: RootNavStateFlowFactory.MetroFactory
                    private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPoint.MetroFactory

                    /**
                     * factoryProvider7 through factoryProvider10 are null until init4 assigns them. Each one then
                     * holds a single InstanceFactory for the rest of the graph's life.
                     */
                    private var factoryProvider10: InstanceFactory<*>? = null

                    private var factoryProvider7: InstanceFactory<*>? = null
                    private var factoryProvider8: InstanceFactory<*>? = null
                    private var factoryProvider9: InstanceFactory<*>? = null
                    private lateinit var matrixUserRepositoryProvider: RetrofitFactory.MetroFactory
                    private lateinit var pinUnlockHelperProvider: HomeTabNodes.MetroFactory
                    private lateinit var profileChangeContentFormatterProvider: MusicCopyPolicy.MetroFactory
                    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
                    private lateinit var roomMembershipContentFormatterProvider: SendQueues.MetroFactory
                    private lateinit var stateContentFormatterProvider: MusicCopyPolicy.MetroFactory
                    private lateinit var timelineItemContentFactoryProvider: DefaultBugReporter.MetroFactory
                    private val roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory
                    private val verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory
                    private val defaultDateFormatterProvider: RootPresenter.MetroFactory
                    private val defaultTextPillificatorProvider: CommandParser.MetroFactory
                    private val fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory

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

                    /**
                     * MetroFactory_29 is DefaultAudioFocus's factory. Many providers here are
                     * declared with it, including the syncService, encryption, space and room list
                     * ones, so they are interchangeable at the type level.
                     */
                    private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory

                    private lateinit var timelineMediaItemsFactoryProvider: CommandParser.MetroFactory
                    private lateinit var providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
                    private lateinit var noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
                    private lateinit var defaultForwardEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
                    private lateinit var defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory
                    private lateinit var defaultPushDataStoreProvider: DateFormatterFull.MetroFactory
                    private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory

                    /**
                     * Holds one already-built RoomListSearchDataSource.Factory.Impl, so every consumer gets that
                     * same factory object.
                     */
                    private lateinit var factoryProvider11: Factory<*>

                    private lateinit var providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
                    private lateinit var mediaItemsPostProcessorProvider: DefaultMxcTools.MetroFactory
                    private lateinit var defaultAccountApiProvider: RecoveryKeyLock.MetroFactory
                    private lateinit var defaultPairingKeyTransferProvider: MusicCopyPolicy.MetroFactory
                    private lateinit var providesMessageSearchServiceProvider: DefaultAudioFocus.MetroFactory
                    private lateinit var defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
                    private lateinit var defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                    private lateinit var defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
                    private lateinit var leaveRoomPresenterProvider: MatrixSessionCache.MetroFactory

                    /**
                     * Every lateinit field below is assigned once in init6. Reading one before init6 runs throws
                     * UninitializedPropertyAccessException.
                     */
                    private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPoint.MetroFactory

                    private lateinit var defaultCreatePollEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                    private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
                    private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
                    private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                    private lateinit var defaultInviteFriendsUseCaseProvider: LogoutPresenter.MetroFactory
                    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
                    private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
                    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory
                    private lateinit var defaultReportRoomEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                    private lateinit var defaultRolesAndPermissionsEntryPointProvider:
                            DefaultRolesAndPermissionsEntryPoint.MetroFactory
                    private lateinit var defaultRoomDetailsEditEntryPointProvider: DefaultShareEntryPoint.MetroFactory
                    private lateinit var defaultRoomSelectEntryPointProvider: NoopScreenTracker.MetroFactory

                    /**
                     * The bare MetroFactory type is RetrofitFactory's factory, the one import kept
                     * without a numeric alias. Every field declared as plain MetroFactory shares
                     * this single type.
                     */
                    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

                    private lateinit var defaultSecurityAndPrivacyEntryPointProvider:
                            DefaultSecurityAndPrivacyEntryPoint.MetroFactory
                    private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
                    private lateinit var defaultUnifiedPushDistributorProvider: DefaultIntentProvider.MetroFactory
                    private lateinit var defaultUnifiedPushPushConfigProvider: RecoveryKeyLock.MetroFactory
                    private lateinit var defaultUserProfileEntryPointProvider: DefaultUserProfileEntryPoint.MetroFactory
                    private lateinit var internalLeaveRoomRendererProvider: DefaultLogoutEntryPoint.MetroFactory
                    private lateinit var notificationActionIdsProvider: MusicCopyPolicy.MetroFactory
                    private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory
                    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
                    private lateinit var sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory
                    private val defaultPusherSubscriberProvider: CommandParser.MetroFactory
                    private val defaultMediaSenderFactoryProvider: MetroFactory_6
                    private val defaultGetRecentEmojisProvider: MetroFactory_6
                    private val customReactionPresenterProvider: MetroFactory
                    private val reactionSummaryPresenterProvider: MetroFactory_13
                    private val roomMemberModerationPresenterProvider: MetroFactory_6
                    private val defaultAddRecentEmojiProvider: MetroFactory_31
                    private val factoryProvider4: InstanceFactory<*>
                    private val localDateTimeProvider: MetroFactory_4
                    private val defaultDateFormatterDayProvider: MetroFactory
                    private val factoryProvider5: InstanceFactory<*>
                    private val defaultMentionSpanFormatterProvider: MetroFactory_4
                    private val mentionSpanProvider: MetroFactory_41
                    private val defaultSlashCommandServiceProvider: MetroFactory_3
                    private val androidLocalMediaFactoryProvider: MetroFactory_6
                    private val factoryProvider6: InstanceFactory<*>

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
                                DefaultPermissionsPresenter.MetroFactory(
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
                            provider<Any>(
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
                            provider<Any>(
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
                            provider<Any>(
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
                                            RustMatrixClient.MetroFactory(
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
                            provider<Any>(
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
                                    provider<Any>(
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
                                MessagesPresenter.MetroFactory(
                                    InstanceFactory(roomGraphImpl.joinedRoomInstance),
                                    InstanceFactory(
                                        DefaultVoiceMessageComposerPresenter.Factory.Impl(
                                            DefaultVoiceMessageComposerPresenter.MetroFactory(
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
                                MessageComposerPresenter.MetroFactory(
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

                    // Wires the timeline, location, lock screen and invite-people providers.
                    private fun init4() {
                        // roomGraphImpl is a val, so this copy sees the same value for the whole method. The session
                        // and app graph providers are all reached through it.
                        val _roomGraphImpl = roomGraphImpl
                        defaultPollContentStateFactoryProvider = DefaultKnockRoom.MetroFactory(
                            InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            18,
                        )
                        profileChangeContentFormatterProvider = MusicCopyPolicy.MetroFactory(androidStringProvider, 8)
                        roomMembershipContentFormatterProvider = SendQueues.MetroFactory(
                            InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            androidStringProvider,
                            27,
                        )
                        stateContentFormatterProvider = MusicCopyPolicy.MetroFactory(androidStringProvider, 9)
                        // Takes the three formatter providers set just above. Moving this assignment ahead of any of
                        // them makes the lateinit read throw.
                        defaultTimelineEventFormatterProvider = RootNavStateFlowFactory.MetroFactory(
                            androidStringProvider,
                            _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                            roomMembershipContentFormatterProvider,
                            profileChangeContentFormatterProvider,
                            stateContentFormatterProvider,
                            2,
                        )
                        // Reads defaultPollContentStateFactoryProvider and defaultTimelineEventFormatterProvider,
                        // which are lateinit. Both must be assigned above this point, or init4 throws
                        // UninitializedPropertyAccessException here.
                        timelineItemContentFactoryProvider = DefaultBugReporter.MetroFactory(
                            DefaultVoiceRecorder.MetroFactory(
                                androidFileSizeFormatterProvider,
                                fileExtensionExtractorWithValidationProvider,
                                _roomGraphImpl.defaultHtmlConverterProvider,
                                defaultPermalinkParserProvider,
                                defaultTextPillificatorProvider,
                                RecoveryKeyLock.MetroFactory(defaultPermalinkParserProvider, defaultPermalinkBuilderProvider, 8),
                                _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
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
                        defaultMessageSummaryFormatterProvider = DefaultKnockRoom.MetroFactory(
                            InstanceFactory(_roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                            16,
                        )
                        val creatorProvider = InstanceFactory(
                            TimelineItemsFactory.Creator.Impl(
                                TimelineItemsFactory.MetroFactory(
                                    InstanceFactory(
                                        TimelineItemEventFactory.Creator.Impl(
                                            DefaultInvitePeoplePresenter.MetroFactory(
                                                timelineItemContentFactoryProvider,
                                                InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                                defaultDateFormatterProvider,
                                                defaultPermalinkParserProvider,
                                                defaultMessageSummaryFormatterProvider,
                                            ),
                                        ),
                                    ),
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    DefaultTestPush.MetroFactory(
                                        DefaultLocationService.MetroFactory(defaultDateFormatterProvider, 18),
                                        7,
                                    ),
                                    _roomGraphImpl.timelineItemGrouperProvider,
                                    2,
                                ),
                            ),
                        )
                        this.creatorProvider = creatorProvider
                        // The end-poll and send-poll-response providers both take noopAnalyticsServiceProvider. Each
                        // gets its own factory instance.
                        defaultEndPollActionProvider = DefaultLocationService.MetroFactory(
                            _roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                            23,
                        )
                        defaultSendPollResponseActionProvider = DefaultLocationService.MetroFactory(
                            _roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                            24,
                        )
                        factoryProvider7 = InstanceFactory(
                            TimelinePresenter.Factory.Impl(
                                TimelinePresenter.MetroFactory(
                                    creatorProvider,
                                    InstanceFactory(_roomGraphImpl.joinedRoomInstance),
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    providesSessionCoroutineScopeProvider,
                                    HomeTabNodes.MetroFactory(
                                        _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                        _roomGraphImpl.defaultMediaPlayerProvider,
                                        15,
                                    ),
                                    defaultSendPollResponseActionProvider,
                                    defaultEndPollActionProvider,
                                    providesSessionPreferencesStoreProvider,
                                    TimelineItemIndexer.MetroFactory(),
                                    SendQueues.MetroFactory(
                                        InstanceFactory(_roomGraphImpl.joinedRoomInstance),
                                        verifiedUserSendFailureFactoryProvider,
                                        14,
                                    ),
                                    SendQueues.MetroFactory(
                                        InstanceFactory(_roomGraphImpl.joinedRoomInstance),
                                        providesSessionPreferencesStoreProvider,
                                        17,
                                    ),
                                    roomCallStatePresenterProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider,
                                    _roomGraphImpl.sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                                    defaultMarkAsFullyReadProvider,
                                    _roomGraphImpl.timelineProtectionPresenterProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                    _roomGraphImpl.sessionGraphImpl.defaultSavedMessagesProvider,
                                    _roomGraphImpl.sessionGraphImpl.defaultChatCleanupServiceProvider,
                                    RecentStickersStore.MetroFactory(
                                        InstanceFactory(_roomGraphImpl.joinedRoomInstance),
                                        InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                        2,
                                    ),
                                ),
                            ),
                        )
                        defaultRoomMemberModerationRendererProvider = DefaultShareEntryPoint.MetroFactory(15)
                        defaultEmojiPickerRendererProvider = DefaultMxcTools.MetroFactory(4)
                        defaultRoomAliasHelperProvider = DefaultMxcTools.MetroFactory(14)
                        androidLocationActionsProvider = DefaultKnockRoom.MetroFactory(
                            InstanceFactory(_roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                            10,
                        )
                        factoryProvider8 = InstanceFactory(
                            DefaultPermissionsPresenterFactoryImpl(io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.MetroFactory),
                        )
                        defaultUserLocationStateFactoryProvider = DefaultLogoutEntryPoint.MetroFactory(19)
                        // Assigns the object itself rather than a new instance, so every use shares that one value.
                        providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
                        matrixUserRepositoryProvider = RetrofitFactory.MetroFactory(
                            InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                            DefaultIntentProvider.MetroFactory(
                                InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                20,
                            ) as Provider<*>,
                            21,
                        )
                        pinUnlockHelperProvider = HomeTabNodes.MetroFactory(
                            _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                            _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                            10,
                        )
                        factoryProvider9 = InstanceFactory(
                            PinUnlockPresenter.Factory.Impl(
                                PinUnlockPresenter.MetroFactory(
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                    HomeTabNodes.MetroFactory(
                                        _roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                        _roomGraphImpl.sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider,
                                        12,
                                    ),
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                                    pinUnlockHelperProvider,
                                ),
                            ),
                        )
                        factoryProvider10 = InstanceFactory(
                            DefaultInvitePeoplePresenter.Factory.Impl(
                                DefaultInvitePeoplePresenter.MetroFactory(
                                    matrixUserRepositoryProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    providesSessionCoroutineScopeProvider,
                                    _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider,
                                    InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
                                ),
                            ),
                        )
                        defaultInvitePeopleRendererProvider = DefaultLogoutEntryPoint.MetroFactory(16)
                        defaultMediaViewerEntryPointProvider = DefaultMxcTools.MetroFactory(20)
                        defaultTextFileViewerProvider = HomeTabNodes.MetroFactory(
                            _roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                            androidToastHelperProvider,
                            28,
                        )
                    }

                    /**
                     * Assigns the providers declared above. It reads roomMembershipContentFormatterProvider,
                     * profileChangeContentFormatterProvider, stateContentFormatterProvider and
                     * providesLockScreenConfigProvider, which it never assigns, so those four must be set before
                     * this runs. Assignments inside also depend on order; see factoryProvider11.
                     */
                    private fun init5() {
                        this.androidLocalMediaActionsProvider =
                            MatrixSessionCache.MetroFactory(
                                InstanceFactory(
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
                                    InstanceFactory(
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
                                InstanceFactory(
                                    roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance
                                ),
                                InstanceFactory(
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
                                InstanceFactory(
                                    roomGraphImpl.sessionGraphImpl
                                )
                            )
                        this.noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPoint.MetroFactory(8)
                        // This and the later DefaultAudioFocus factories for membership, sync and message search
                        // all box the same session client. They differ only in the trailing integer argument.
                        this.providesMatrixMediaLoaderProvider =
                            DefaultAudioFocus.MetroFactory(
                                InstanceFactory(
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
                                InstanceFactory(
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
                            InstanceFactory(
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
                                InstanceFactory(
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
                                provider<Any>(
                                    roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                                ),
                                1,
                            )
                        val pairingKeyTransferLambda = { java.security.SecureRandom() }
                        // Uses the lambda directly when it is already a Provider, otherwise wraps it.
                        val pairingKeyTransferLambdaProvider: Provider<*> =
                            if ((pairingKeyTransferLambda as Any) is Provider<*>) {
                                pairingKeyTransferLambda as Provider<*>
                            } else {
                                dev.zacsweers.metro.provider(pairingKeyTransferLambda)
                            }
                        this.defaultPairingKeyTransferProvider =
                            MusicCopyPolicy.MetroFactory(pairingKeyTransferLambdaProvider, 10)
                        this.providesMessageSearchServiceProvider =
                            DefaultAudioFocus.MetroFactory(
                                InstanceFactory(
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
                                InstanceFactory(
                                    roomGraphImpl.sessionGraphImpl.matrixClientInstance
                                ),
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
                                6,
                            )
                    }

                    // Sets up the provider fields of this graph.
                    private fun init6() {
                        defaultUserProfileEntryPointProvider = DefaultUserProfileEntryPoint.MetroFactory()

                        defaultDeclineAndBlockEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(15)

                        internalLeaveRoomRendererProvider = DefaultLogoutEntryPoint.MetroFactory(18)

                        defaultReportRoomEntryPointProvider = DefaultShareEntryPoint.MetroFactory(10)

                        defaultChangeRoomMemberRolesEntyPointProvider = DefaultShareEntryPoint.MetroFactory(11)

                        // All app-level and session-level providers used below come from these two graphs rather than
                        // from this one.
                        val sessionGraphImpl = roomGraphImpl.sessionGraphImpl
                        val appGraphImpl = sessionGraphImpl.appGraphImpl

                        defaultInviteFriendsUseCaseProvider = LogoutPresenter.MetroFactory(
                            androidStringProvider,
                            InstanceFactory(sessionGraphImpl.matrixClientInstance),
                            appGraphImpl.providesBuildMetaProvider,
                            defaultPermalinkBuilderProvider,
                        )

                        defaultSessionGraphFactoryProvider =
                                DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl.thisGraphInstance))

                        // This local factory is passed only to defaultElementCallEntryPointProvider. It is not stored
                        // in a field, so no other provider in this graph gets the same factory object.
                        val matrixSessionCacheFactory = MatrixSessionCache.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.defaultElementCallControllersProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            1,
                        )

                        defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.defaultActiveCallManagerProvider,
                            matrixSessionCacheFactory,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            1,
                        )

                        defaultKnockRequestsListEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(17)

                        defaultCreatePollEntryPointProvider = DefaultShareEntryPoint.MetroFactory(6)

                        defaultRolesAndPermissionsEntryPointProvider =
                                DefaultRolesAndPermissionsEntryPoint.MetroFactory()

                        defaultRoomDetailsEditEntryPointProvider = DefaultShareEntryPoint.MetroFactory(13)

                        defaultSecurityAndPrivacyEntryPointProvider =
                                DefaultSecurityAndPrivacyEntryPoint.MetroFactory()

                        defaultIncomingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(21)

                        // The MusicCopyPolicy factory built inline here over factoryProvider2 is not kept in a field.
                        // Only this provider holds it.
                        providesRoomMemberDetailsPresenterFactoryProvider = IntentResolver.MetroFactory(
                            InstanceFactory(roomGraphImpl.joinedRoomInstance),
                            MusicCopyPolicy.MetroFactory(factoryProvider2, 3),
                            providesEncryptionServiceProvider,
                            appGraphImpl.androidClipboardHelperProvider,
                            4,
                        )

                        defaultMediaOptimizationConfigProviderFactoryProvider = RecoveryKeyLock.MetroFactory(
                            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            12,
                        )

                        defaultRoomSelectEntryPointProvider = NoopScreenTracker.MetroFactory(2)

                        // This is a separate MusicCopyPolicy factory from the inline one above. The two take different
                        // inputs and different numbers.
                        notificationActionIdsProvider =
                                MusicCopyPolicy.MetroFactory(appGraphImpl.providesBuildMetaProvider, 26)

                        sharedPreferencesFirebaseStoreProvider =
                                DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.providesSharedPreferencesProvider, 5)

                        defaultIsPlayServiceAvailableProvider =
                                DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 15)

                        // This reads defaultIsPlayServiceAvailableProvider, so the assignment above must stay before
                        // this step. Reordering them would read an unset lateinit field and throw.
                        defaultRotateFirebaseSessionProvider = RetrofitFactory.MetroFactory(
                            DefaultOAuthRedirectUrlProvider.MetroFactory(defaultIsPlayServiceAvailableProvider, 3),
                            DefaultOAuthRedirectUrlProvider.MetroFactory(defaultIsPlayServiceAvailableProvider, 4),
                            20,
                        )

                        defaultUnifiedPushDistributorProvider =
                                DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 16)

                        sharedPreferencesUnifiedPushStoreProvider = ImageCompressor.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.providesSharedPreferencesProvider,
                            8,
                        )

                        // Both inputs here are built inline and kept only inside defaultPushClientSecretProvider.
                        defaultPushClientSecretProvider = DefaultTestPush.MetroFactory(
                            NoopScreenTracker.MetroFactory(1),
                            DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 7),
                        )

                        // This depends on defaultPushClientSecretProvider and
                        // sharedPreferencesUnifiedPushStoreProvider, both assigned just above. Keep this step after
                        // both of them.
                        defaultUnifiedPushPushConfigProvider = RecoveryKeyLock.MetroFactory(
                            defaultPushClientSecretProvider,
                            sharedPreferencesUnifiedPushStoreProvider,
                            21,
                        )
                    }

                    /**
                     * The returned map comes from the helper. This graph adds nothing to it.
                     */
                    override fun nodeFactories(): Map<KClass<out com.bumble.appyx.core.node.Node>, io.element.android.libraries.architecture.AssistedNodeFactory<*>> {
                        return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
                    }

                    /**
                     * Builds the set of notification troubleshoot tests, including a nested set for the push providers.
                     */
                    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
                        // The first argument counts the individual providers added below (ten) and the second
                        // counts collection providers (none). Update both numbers whenever an addProvider call is
                        // added to or removed from this builder.
                        val builder = SetFactory.builder<Any>(10, 0)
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
                        val pushProviderBuilder = SetFactory.builder<Any>(2, 0)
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
            }
        }
    }
}

/**
 * Metro's scoping wrapper: the factory builds its product once, on first use, and every later call
 * gets that same instance. R8 merged the typed factories into containers typed Any, so the product
 * type comes from where the provider is assigned.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> provider(factory: Provider<*>): Provider<T> = DoubleCheck.provider(factory as Provider<T>)

/** The same once-only wrapper, for a binding that is handed straight to another factory. */
internal fun singleton(factory: Provider<*>): Provider<*> = provider<Any?>(factory)
