package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlin.collections.builders.MapBuilder

// Space flow graph: wires the providers it needs and exposes its node factory map.
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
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

  private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory

  private lateinit var defaultReportRoomEntryPointProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultRolesAndPermissionsEntryPointProvider:
      DefaultRolesAndPermissionsEntryPoint.MetroFactory

  private lateinit var defaultRoomDetailsEditEntryPointProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultRoomSelectEntryPointProvider: NoopScreenTracker.MetroFactory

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

  /**
   * This is the parent graph. init6 reaches the session graph and the app graph only through it,
   * so it must hold a value before init6 is called.
   */
  private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl

  /**
   * This val and the three below are read inside init6, so they must already be set when init6
   * runs.
   */
  private val factoryProvider2: InstanceFactory<*>

  private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory

  private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory

  private val androidStringProvider: DefaultTestPush.MetroFactory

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
  override fun nodeFactories(): MapBuilder<*, *> {
    return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
  }
}
