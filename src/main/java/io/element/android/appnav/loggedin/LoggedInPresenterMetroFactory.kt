/*
 * Builds one of seven objects from a single factory class. The nested MetroFactory holds ten
 * dependency slots and a classId, and invoke() branches on classId: it reads each slot, casts the
 * result to the type that branch needs, and passes it to a constructor. The slots are named after
 * LoggedInPresenter's parameters, but only the classId 0 branch uses them with those meanings; the
 * other branches read the same fields as a Context, a CoroutineScope, formatters, presenters and
 * more. Each of the seven constructors sets classId to one constant, so the constructor picked at
 * wiring time decides what invoke() returns. Nothing is cached, so every invoke() reads its slots
 * again and constructs a new object.
 */
package io.element.android.appnav.loggedin

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.root.RootPresenter
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.DefaultTgChatPresenter
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetMemory
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.RustClientBuilderProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic
import io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi
import io.element.android.libraries.musicplayer.impl.ui.MusicTrackSender
import io.element.android.libraries.musicplayer.impl.ui.MusicTrackSharer
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.permissions.impl.LocalNetworkPermissionAdvisor
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.push.impl.notifications.factories.action.MarkAsReadActionFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.di.AppBindingContainer
import io.element.android.x.intent.DefaultIntentProvider

import kotlinx.coroutines.CoroutineScope


/**
 * The logged-in screen's presenter, over the session's client, sync, push, verification and
 * encryption services.
 */
class LoggedInPresenter(
    private val matrixClient: MatrixClient,
    private val syncService: RustSyncService,
    private val pushService: DefaultPushService,
    private val sessionVerificationService: RustSessionVerificationService,
    private val analyticsService: AnalyticsService,
    private val encryptionService: RustEncryptionService,
    private val buildMeta: BuildMeta,
    private val networkMonitor: NetworkMonitor,
    private val localNetworkPermissionAdvisor: LocalNetworkPermissionAdvisor,
    private val permissionsPresenterFactory: DefaultPermissionsPresenter.Factory.Impl,
) {
/**
 * Factory whose product depends on classId. The ten fields are slots whose meaning changes per
 * branch of invoke(). Each constructor lists them in its own order with its own declared types.
 * Because overloads are chosen by argument types, the parameter type sequence of each constructor
 * must stay distinct from every other. Every val here has no initializer, so each constructor must
 * assign all ten. A new slot therefore needs an assignment in all seven constructors, or the class
 * will not compile.
 */
public class MetroFactory : Factory<Any> {
  // Selects which of the merged factories this instance acts as in invoke().
  @JvmField
  public val classId: Int

  public val matrixClient: InstanceFactory<*>

  /**
   * Read as RustSyncService in branch 0, CoroutineScope in 1,
   * RoomListSearchDataSource.Factory.Impl in 2, DefaultSavedMessages in 3, UserId in 5 and
   * NotificationChannels in the else branch. Branch 4 does not read it.
   */
  @JvmField
  public val syncService: Provider<*>

  /**
   * Read as DefaultPushService in branch 0, NotificationManagerCompat in 1,
   * RustMessageSearchService in 2, DefaultImagePackSource in 3, CoroutineScope in 4, MusicPlayer
   * in 5 and AndroidStringProvider in the else branch.
   */
  @JvmField
  public val pushService: Provider<*>

  /**
   * Read as a MatrixClientProvider, DefaultFeatureFlagService, TgAttachSheetMemory,
   * CoroutineDispatchers, DefaultProfileMusic or BuildMeta, depending on the branch.
   */
  @JvmField
  public val sessionVerificationService: Provider<*>

  /**
   * Branches 3 and 5 do not call this slot through Provider. Branch 3 first casts it to
   * InstanceFactory<*>, so the classId 3 constructor must keep taking this slot as
   * InstanceFactory<*>.
   */
  @JvmField
  public val encryptionService: Provider<*>

  @JvmField
  public val buildMeta: Provider<*>

  /**
   * Branch 5 casts this slot to InstanceFactory<*> before calling it, which holds only because the
   * classId 5 constructor takes it as InstanceFactory<*>.
   */
  @JvmField
  public val networkMonitor: Provider<*>

  @JvmField
  public val analyticsService: Provider<*>

  @JvmField
  public val permissionsPresenterFactory: Provider<*>

  /**
   * Declared as Factory<*> rather than Provider<*>, so whatever a constructor stores here must be
   * a Factory. In branches 1 and 2 it yields a value kept as Any, and in branch 3 a Presenter<*>.
   */
  @JvmField
  public val localNetworkPermissionAdvisor: Factory<*>

  /**
   * Sets classId 6. No case in invoke() matches 6, so objects built here fall through to the else
   * branch and produce a DefaultNotificationCreator.
   */
  public constructor(
    matrixClient: InstanceFactory<*>,
    syncService: Provider<*>,
    pushService: DefaultTestPush.MetroFactory,
    sessionVerificationService: Provider<*>,
    encryptionService: LogoutPresenter.MetroFactory,
    buildMeta: LogoutPresenter.MetroFactory,
    networkMonitor: LogoutPresenter.MetroFactory,
    analyticsService: DefaultMediaPlayer.MetroFactory,
    permissionsPresenterFactory: LogoutPresenter.MetroFactory,
    localNetworkPermissionAdvisor: LogoutPresenter.MetroFactory,
  ) {
    this.classId = 6
    this.matrixClient = matrixClient
    this.syncService = syncService
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.encryptionService = encryptionService
    this.buildMeta = buildMeta
    this.networkMonitor = networkMonitor
    this.analyticsService = analyticsService
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
  }

  /**
   * Builds the product on each call. The selected branch calls each slot it needs once, in the
   * order written, and casts the result. If a slot yields the wrong type, a ClassCastException is
   * thrown at that cast, before the target constructor runs. The return type is Any, so callers
   * must cast the result to the type their classId produces.
   */
  public override operator fun invoke(): Any = when (classId) {
      // Reached from the constructor that sets classId 0. Named arguments bind each value to the
      // parameter of the same name. The slot reads may therefore run in a different order than
      // LoggedInPresenter declares its parameters, for example localNetworkPermissionAdvisor
      // before permissionsPresenterFactory.
      0 -> {
        val matrixClient = matrixClient() as MatrixClient
        val syncService = syncService() as RustSyncService
        val pushService = pushService() as DefaultPushService
        val sessionVerificationService = sessionVerificationService() as RustSessionVerificationService
        val analyticsService = analyticsService() as AnalyticsService
        val encryptionService = encryptionService() as RustEncryptionService
        val buildMeta = buildMeta() as BuildMeta
        val networkMonitor = networkMonitor() as NetworkMonitor
        val localNetworkPermissionAdvisor =
            localNetworkPermissionAdvisor() as LocalNetworkPermissionAdvisor
        val permissionsPresenterFactory =
            permissionsPresenterFactory() as DefaultPermissionsPresenter.Factory.Impl
        LoggedInPresenter(
          matrixClient = matrixClient,
          syncService = syncService,
          pushService = pushService,
          sessionVerificationService = sessionVerificationService,
          analyticsService = analyticsService,
          encryptionService = encryptionService,
          buildMeta = buildMeta,
          networkMonitor = networkMonitor,
          localNetworkPermissionAdvisor = localNetworkPermissionAdvisor,
          permissionsPresenterFactory = permissionsPresenterFactory,
        )
      }
      // Reached from the constructor that sets classId 1. The DefaultActiveCallManager arguments
      // are positional, so the order of this call alone maps each slot to a parameter. Swapping
      // two entries of the same type would not be caught by the casts.
      1 -> {
        val context = matrixClient() as Context
        val scope = syncService() as CoroutineScope
        val pollRepository = permissionsPresenterFactory() as PollRepository
        // The class of this object is not known here (the build shows it as coil's
        // ImageLoader.Builder), so it reaches DefaultActiveCallManager untyped.
        val imageLoaderBuilder = localNetworkPermissionAdvisor() as Any
        val notificationManager = pushService() as NotificationManagerCompat
        val matrixClientProvider = sessionVerificationService() as MatrixClientProvider
        val currentCallService = analyticsService() as DefaultCurrentCallService
        val appForegroundStateService = encryptionService() as DefaultAppForegroundStateService
        val imageLoaderHolder = buildMeta() as DefaultImageLoaderHolder
        val systemClock = networkMonitor() as SystemClock
        // Ten values in the order they were read, except that the Context comes from the
        // matrixClient slot and the PollRepository from permissionsPresenterFactory, not from
        // slots named for them.
        DefaultActiveCallManager(
          context,
          scope,
          pollRepository,
          imageLoaderBuilder,
          notificationManager,
          matrixClientProvider,
          currentCallService,
          appForegroundStateService,
          imageLoaderHolder,
          systemClock,
        )
      }
      // Reached from the constructor that sets classId 2. It builds a DefaultTgChatPresenter from
      // search, formatting and client dependencies. Branch 3 builds the same type from a different
      // set of ten values.
      2 -> {
        val searchDataSourceFactory = syncService() as RoomListSearchDataSource.Factory.Impl
        val messageSearchService = pushService() as RustMessageSearchService
        val featureFlagService = sessionVerificationService() as DefaultFeatureFlagService
        val roomLatestEventFormatter = analyticsService() as DefaultRoomLatestEventFormatter
        val dateFormatter = encryptionService() as DefaultDateFormatter
        val fileSizeFormatter = buildMeta() as AndroidFileSizeFormatter
        val permalinkParser = networkMonitor() as PermalinkParser
        val dispatchers = permissionsPresenterFactory() as CoroutineDispatchers
        // The client comes last among the slot reads here, although matrixClient is read first in
        // most other branches. Only the argument order in the call below matters.
        val client = matrixClient() as MatrixClient
        // The class of this object is not known here (the build shows it as TextDelegate).
        val textDelegate = localNetworkPermissionAdvisor() as Any
        DefaultTgChatPresenter(
          searchDataSourceFactory,
          messageSearchService,
          featureFlagService,
          roomLatestEventFormatter,
          dateFormatter,
          fileSizeFormatter,
          permalinkParser,
          dispatchers,
          client,
          textDelegate,
        )
      }
      // Reached from the constructor that sets classId 3. It passes a joined room, a client, saved
      // messages, an image pack source, four presenters, the attach-sheet memory and a music
      // player, all by position.
      3 -> {
        val room = matrixClient() as JoinedRustRoom
        // This is the cast that depends on the classId 3 constructor taking encryptionService as
        // InstanceFactory<*>. If a plain Provider were stored in this slot, the cast would fail
        // here.
        val client = (encryptionService as InstanceFactory<*>)() as MatrixClient
        val savedMessages = syncService() as DefaultSavedMessages
        val imagePackSource = pushService() as DefaultImagePackSource
        // The four presenters are cast to the star-projected Presenter<*>, so their state types
        // are not checked at this point; only the position in the call below tells them apart.
        val firstPresenter = buildMeta() as Presenter<*>
        val secondPresenter = networkMonitor() as Presenter<*>
        val thirdPresenter = permissionsPresenterFactory() as Presenter<*>
        val fourthPresenter = localNetworkPermissionAdvisor() as Presenter<*>
        val attachSheetMemory = sessionVerificationService() as TgAttachSheetMemory
        val musicPlayer = analyticsService() as MusicPlayer
        DefaultTgChatPresenter(
          room,
          client,
          savedMessages,
          imagePackSource,
          firstPresenter,
          secondPresenter,
          thirdPresenter,
          fourthPresenter,
          attachSheetMemory,
          musicPlayer,
        )
      }
      // Reached from the constructor that sets classId 4, which takes twelve parameters. Only the
      // pushService, sessionVerificationService and matrixClient slots are read here.
      4 -> {
        // The coroutine scope comes from the pushService slot, and the dispatchers below from the
        // sessionVerificationService slot.
        val scope = pushService() as CoroutineScope
        val dispatchers = sessionVerificationService() as CoroutineDispatchers
        // Unlike the other arguments, this one is not injected. A new RustClientBuilderProvider is
        // created on every invoke(), so client factories built here never share it. The cache
        // directory, session store, user agent, analytics, feature flags and the other slots are
        // not read: RustMatrixClientFactory takes only these four.
        val clientBuilderProvider = RustClientBuilderProvider()
        // The matrixClient slot here yields RustMatrixClient.Factory.Impl, not a client. The
        // classId 4 constructor takes it as its last parameter.
        val clientFactory = matrixClient() as RustMatrixClient.Factory.Impl
        RustMatrixClientFactory(
          scope,
          dispatchers,
          clientBuilderProvider,
          clientFactory,
        )
      }
      // Reached from the constructor that sets classId 5. It builds DefaultMusicPlayerUi from ten
      // positional values.
      5 -> {
        val context = matrixClient() as Context
        // Unwraps the UserId, so DefaultMusicPlayerUi receives its value property rather than the
        // UserId itself.
        val userIdValue = (syncService() as UserId).value
        val musicPlayer = pushService() as MusicPlayer
        val sharePresenter = buildMeta() as SharePresenter
        val profileMusic = sessionVerificationService() as DefaultProfileMusic
        // This cast holds because the classId 5 constructor takes networkMonitor as
        // InstanceFactory<*>. Other constructors store other types in this slot.
        val client = (networkMonitor as InstanceFactory<*>)() as MatrixClient
        val savedMessages = analyticsService() as DefaultSavedMessages
        val trackSender = permissionsPresenterFactory() as MusicTrackSender
        val dispatcher = localNetworkPermissionAdvisor() as MusicTrackSharer
        val musicNavigation = encryptionService() as DefaultMusicNavigation
        DefaultMusicPlayerUi(
          context,
          userIdValue,
          musicPlayer,
          sharePresenter,
          profileMusic,
          client,
          savedMessages,
          trackSender,
          dispatcher,
          musicNavigation,
        )
      }
      else -> {
        // Handles classId 6, set by the constructor whose pushService parameter is
        // DefaultTestPush.MetroFactory. It also handles any value outside 0 to 6, though no
        // constructor here sets one.
        val context = matrixClient() as Context
        val notificationChannels = syncService() as NotificationChannels
        val stringProvider = pushService() as AndroidStringProvider
        val meta = sessionVerificationService() as BuildMeta
        val pollRepository = encryptionService() as PollRepository
        // Four MarkAsReadActionFactory values come from the buildMeta, networkMonitor,
        // permissionsPresenterFactory and localNetworkPermissionAdvisor slots. In the call below,
        // the bitmap loader sits between the second and third of them. All four share a type, so
        // swapping them in the call would still compile and pass every cast.
        val firstActionFactory = buildMeta() as MarkAsReadActionFactory
        val secondActionFactory = networkMonitor() as MarkAsReadActionFactory
        val bitmapLoader = analyticsService() as DefaultNotificationBitmapLoader
        val thirdActionFactory = permissionsPresenterFactory() as MarkAsReadActionFactory
        val fourthActionFactory = localNetworkPermissionAdvisor() as MarkAsReadActionFactory
        DefaultNotificationCreator(
          context,
          notificationChannels,
          stringProvider,
          meta,
          pollRepository,
          firstActionFactory,
          secondActionFactory,
          bitmapLoader,
          thirdActionFactory,
          fourthActionFactory,
        )
      }
    }

  /**
   * Sets classId 1, so invoke() builds a DefaultActiveCallManager. Its parameter order differs
   * from the field order, so each assignment below must stay matched by name.
   */
  public constructor(
    matrixClient: InstanceFactory<*>,
    syncService: Provider<*>,
    permissionsPresenterFactory: CommandParser.MetroFactory,
    localNetworkPermissionAdvisor: LogoutPresenter.MetroFactory,
    pushService: DefaultIntentProvider.MetroFactory,
    sessionVerificationService: Provider<*>,
    analyticsService: Provider<*>,
    encryptionService: DefaultIntentProvider.MetroFactory,
    buildMeta: Provider<*>,
    networkMonitor: Provider<*>,
  ) {
    this.classId = 1
    this.matrixClient = matrixClient
    this.syncService = syncService
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.buildMeta = buildMeta
    this.networkMonitor = networkMonitor
  }

  /**
   * Sets classId 3. encryptionService must stay an InstanceFactory<*> because invoke() casts it to
   * that type before calling it.
   */
  public constructor(
    matrixClient: InstanceFactory<*>,
    encryptionService: InstanceFactory<*>,
    syncService: Provider<*>,
    pushService: Provider<*>,
    buildMeta: RootPresenter.MetroFactory,
    networkMonitor: DefaultGifPickerPresenter.MetroFactory,
    permissionsPresenterFactory: Provider<*>,
    localNetworkPermissionAdvisor: DefaultGifPickerPresenter.MetroFactory,
    sessionVerificationService: Provider<*>,
    analyticsService: Provider<*>,
  ) {
    this.classId = 3
    this.matrixClient = matrixClient
    this.encryptionService = encryptionService
    this.syncService = syncService
    this.pushService = pushService
    this.buildMeta = buildMeta
    this.networkMonitor = networkMonitor
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
  }

  /**
   * Sets classId 5. networkMonitor must stay an InstanceFactory<*> because branch 5 casts it to
   * that type before calling it.
   */
  public constructor(
    matrixClient: InstanceFactory<*>,
    syncService: DefaultAudioFocus.MetroFactory,
    pushService: Provider<*>,
    buildMeta: Provider<*>,
    sessionVerificationService: Provider<*>,
    networkMonitor: InstanceFactory<*>,
    analyticsService: Provider<*>,
    permissionsPresenterFactory: DefaultGifPickerPresenter.MetroFactory,
    localNetworkPermissionAdvisor: LogoutPresenter.MetroFactory,
    encryptionService: Provider<*>,
  ) {
    this.classId = 5
    this.matrixClient = matrixClient
    this.syncService = syncService
    this.pushService = pushService
    this.buildMeta = buildMeta
    this.sessionVerificationService = sessionVerificationService
    this.networkMonitor = networkMonitor
    this.analyticsService = analyticsService
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.encryptionService = encryptionService
  }

  /**
   * Sets classId 0, the only constructor whose product is LoggedInPresenter itself, so the slot
   * names match what invoke() reads from them.
   */
  public constructor(
    matrixClient: InstanceFactory<*>,
    syncService: DefaultAudioFocus.MetroFactory,
    pushService: Provider<*>,
    sessionVerificationService: DefaultAudioFocus.MetroFactory,
    analyticsService: Provider<*>,
    encryptionService: DefaultAudioFocus.MetroFactory,
    buildMeta: Provider<*>,
    networkMonitor: Provider<*>,
    localNetworkPermissionAdvisor: DefaultMediaPlayer.MetroFactory,
    permissionsPresenterFactory: InstanceFactory<*>,
  ) {
    this.classId = 0
    this.matrixClient = matrixClient
    this.syncService = syncService
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.buildMeta = buildMeta
    this.networkMonitor = networkMonitor
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.permissionsPresenterFactory = permissionsPresenterFactory
  }

  /**
   * Sets classId 2. Here matrixClient comes ninth in the parameter list, after syncService, rather
   * than first.
   */
  public constructor(
    syncService: InstanceFactory<*>,
    pushService: DefaultAudioFocus.MetroFactory,
    sessionVerificationService: Provider<*>,
    analyticsService: MusicTrackResolver.MetroFactory,
    encryptionService: RootPresenter.MetroFactory,
    buildMeta: SendQueues.MetroFactory,
    networkMonitor: DefaultMxcTools.MetroFactory,
    permissionsPresenterFactory: Provider<*>,
    matrixClient: InstanceFactory<*>,
    localNetworkPermissionAdvisor: DefaultMediaPlayer.MetroFactory,
  ) {
    this.classId = 2
    this.syncService = syncService
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.buildMeta = buildMeta
    this.networkMonitor = networkMonitor
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.matrixClient = matrixClient
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
  }

  /**
   * Sets classId 4. It takes twelve parameters, two of which are not assigned to any field.
   * syncService is typed as AppBindingContainer.ProvidesCacheDirectoryMetroFactory, although
   * branch 4 does not read it.
   */
  public constructor(
    syncService: AppBindingContainer.ProvidesCacheDirectoryMetroFactory,
    pushService: Provider<*>,
    sessionVerificationService: Provider<*>,
    analyticsService: Provider<*>,
    encryptionService: Provider<*>,
    permissionsPresenterFactory: DefaultAudioFocus.MetroFactory,
    buildMeta: Provider<*>,
    networkMonitor: Provider<*>,
    factory: RustSdkMetadata.MetroFactory,
    factory1: DefaultMxcTools.MetroFactory,
    localNetworkPermissionAdvisor: DefaultLogoutEntryPoint.MetroFactory,
    matrixClient: InstanceFactory<*>,
  ) {
    // All ten fields are still assigned below, even those that branch 4 never reads, because every
    // val without an initializer must be set in each constructor.
    this.classId = 4
    this.syncService = syncService
    this.pushService = pushService
    this.sessionVerificationService = sessionVerificationService
    this.analyticsService = analyticsService
    this.encryptionService = encryptionService
    this.permissionsPresenterFactory = permissionsPresenterFactory
    this.buildMeta = buildMeta
    this.networkMonitor = networkMonitor
    this.localNetworkPermissionAdvisor = localNetworkPermissionAdvisor
    this.matrixClient = matrixClient
  }
}
}
