package io.element.android.x.di

import coil3.ComponentRegistry
import coil3.util.create
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.messages.impl.timeline.TimelineItemIndexer
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemEventFactory
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.stickers.impl.RecentStickersStore
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.x.intent.DefaultIntentProvider
import okhttp3.Dispatcher
import okio.ByteString

/**
 * ClassName and PrivatePropertyName are suppressed for names such as factoryProvider10 and
 * _roomGraphImpl. UNCHECKED_CAST is suppressed for the InstanceFactory<*> fields.
 */
@Suppress("ClassNaming", "ClassName", "unused", "UNCHECKED_CAST", "PrivatePropertyName")
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
  /**
   * lateinit fields are only assigned in init4. Reading any of them before init4 has run throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory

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

  /**
   * These vals are read by init4 but never reassigned there. Every provider wired below therefore
   * shares the same upstream instances.
   */
  private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl

  private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory

  private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory

  private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory

  private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory

  private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory

  private val androidStringProvider: DefaultTestPush.MetroFactory

  private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory

  private val androidFileSizeFormatterProvider: SendQueues.MetroFactory

  private val defaultMarkAsFullyReadProvider: SendQueues.MetroFactory

  private val roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory

  private val verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory

  private val defaultDateFormatterProvider: RootPresenter.MetroFactory

  private val defaultTextPillificatorProvider: CommandParser.MetroFactory

  private val fileExtensionExtractorWithValidationProvider: DefaultMxcTools.MetroFactory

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
        Dispatcher(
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
        create(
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
      DefaultPermissionsPresenter.Factory.Impl(ByteString.Companion),
    )
    defaultUserLocationStateFactoryProvider = DefaultLogoutEntryPoint.MetroFactory(19)
    // Assigns the object itself rather than a new instance, so every use shares that one value.
    providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    matrixUserRepositoryProvider = RetrofitFactory.MetroFactory(
      InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
      DefaultIntentProvider.MetroFactory(
        InstanceFactory(_roomGraphImpl.sessionGraphImpl.matrixClientInstance),
        20,
      ),
      21,
    )
    pinUnlockHelperProvider = HomeTabNodes.MetroFactory(
      _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
      _roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
      10,
    )
    factoryProvider9 = InstanceFactory(
      PinUnlockPresenter.Factory.Impl(
        ComponentRegistry.Builder(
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
}
