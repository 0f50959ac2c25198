/*
 * Creates a DefaultPushHandler on every invoke call by calling twelve stored providers and casting
 * each result to the type of the constructor slot it fills. The arguments are positional, so each
 * value reaches its slot by its place in the list and not by the property name. For example,
 * roomListPresenter supplies the ReplaceDatabaseKey and homeSpacesPresenter supplies the
 * CoroutineDispatchers. Reordering either the properties or the argument list changes which value
 * lands in which slot. A provider that returns another type makes its cast throw
 * ClassCastException out of invoke.
 */
package io.element.android.features.home.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.push.impl.history.PushHistoryService
import io.element.android.libraries.push.impl.notifications.NotificationResultProcessor
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.encrypteddb.utils.ReplaceDatabaseKey

/**
 * None of these providers is called when the factory is built, so a wrong binding only shows up
 * when invoke runs.
 */
public class PushHandlerMetroFactory(
  val roomListPresenter: MusicCopyPolicy.MetroFactory,
  val syncService: DefaultTestPush.MetroFactory,
  val snackbarDispatcher: Provider<*>,
  val indicatorService: Provider<*>,
  val rageshakeFeatureAvailability: LogoutPresenter.MetroFactory,
  val sessionStore: Provider<*>,
  val announcementService: Provider<*>,
  val featureFlagService: Provider<*>,
  val coroutineDispatchers: Provider<*>,
  val client: InstanceFactory<*>,
  val appCoroutineScope: Provider<*>,
  val homeSpacesPresenter: Provider<*>,
) : Factory<DefaultPushHandler> {
  /**
   * Every cast target here has no type arguments, so each cast is fully checked at run time and
   * needs no unchecked suppression.
   */
  public override operator fun invoke(): DefaultPushHandler = DefaultPushHandler(
      roomListPresenter() as ReplaceDatabaseKey,
      syncService() as DefaultPushClientSecret,
      snackbarDispatcher() as BuildMeta,
      indicatorService() as DiagnosticPushHandler,
      rageshakeFeatureAvailability() as PushHistoryService,
      sessionStore() as DefaultUserPushStoreFactory,
      announcementService() as AnalyticsService,
      featureFlagService() as SystemClock,
      coroutineDispatchers() as DefaultWorkManagerScheduler,
      client() as DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl,
      appCoroutineScope() as NotificationResultProcessor,
      homeSpacesPresenter() as CoroutineDispatchers,
  )
}
