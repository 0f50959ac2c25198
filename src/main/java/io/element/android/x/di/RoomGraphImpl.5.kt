package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.preview.ChatPreviewBindings
import io.element.android.features.messages.impl.preview.ChatPreviewPresenter
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineChannelComments
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.chatcleanup.impl.DefaultChatCleanupService
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DateFormatterFull
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.api.timeline.TimelineProvider
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlin.collections.builders.MapBuilder
import okio.Path

/**
 * Room-scoped graph. It holds the room it serves, reaches app-wide bindings through its parent
 * session graph, and acts as the factory for space flow graphs.
 */
internal class RoomGraphImpl(
  val sessionGraphImpl: SessionGraphImpl,
  val joinedRoomInstance: JoinedRustRoom,
  private val joinedRoomInstanceProvider: JoinedRustRoom,
  val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>,
  val defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>,
  private val timelineChannelCommentsProvider: RecentStickersStore.MetroFactory,
  private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory,
  private val androidStringProvider: DefaultTestPush.MetroFactory,
  private val defaultDateFormatterProvider: RootPresenter.MetroFactory,
  private val creatorProvider: InstanceFactory<TimelineItemsFactory.Creator.Impl>,
  val timelineProtectionPresenterProvider: Provider<LogoutPresenter>,
  val timelineControllerProvider: Provider<TimelineController>,
  val timelineItemPresenterFactoriesProvider: Provider<TimelineItemPresenterFactories>,
  private val factoryProvider2: InstanceFactory<*>,
  private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory,
) : RoomGraph, ChatPreviewBindings, SpaceFlowGraph.Factory {
  /**
   * Every lateinit factory below is assigned only in init7. Reading one before the constructor
   * finishes throws UninitializedPropertyAccessException.
   */
  private lateinit var defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultCreatePollEntryPointProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory

  private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultInviteFriendsUseCaseProvider: LogoutPresenter.MetroFactory

  private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory

  private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: RecoveryKeyLock.MetroFactory

  private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory

  private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory

  private lateinit var defaultPushDataStoreProvider: DateFormatterFull.MetroFactory

  private lateinit var defaultReportRoomEntryPointProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultRoomSelectEntryPointProvider: NoopScreenTracker.MetroFactory

  private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

  private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory

  private lateinit var defaultUnifiedPushDistributorProvider: DefaultIntentProvider.MetroFactory

  private lateinit var defaultUnifiedPushPushConfigProvider: RecoveryKeyLock.MetroFactory

  private lateinit var defaultUserProfileEntryPointProvider: DefaultUserProfileEntryPoint.MetroFactory

  private lateinit var internalLeaveRoomRendererProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var notificationActionIdsProvider: MusicCopyPolicy.MetroFactory

  private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory

  private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

  private lateinit var sharedPreferencesUnifiedPushStoreProvider: ImageCompressor.MetroFactory

  init {
    // Must stay the only initializer and run at construction. It reads constructor parameters,
    // which are already set by then, and fills every lateinit field before any getter can run.
    init7()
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

  override fun getAnalyticsSendMessageWatcher(): Path.Companion
      = Path.Companion()

  /**
   * Resolves every dependency again on each call, in the order listed. Whether two presenters
   * share a dependency therefore depends on each provider. Each cast throws ClassCastException if
   * its provider yields a different type.
   */
  override fun getChatPreviewPresenter(): ChatPreviewPresenter {
    val impl = creatorProvider.invoke()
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

  public override fun nodeFactories(): MapBuilder {
    return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
  }
}
