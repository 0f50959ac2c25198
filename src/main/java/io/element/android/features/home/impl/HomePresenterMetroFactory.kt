/*
 * Creates a HomePresenter on every invoke call. It calls each stored provider once and casts the
 * result to the type of the constructor parameter it fills. The constructor only stores the twelve
 * providers, and nothing is resolved until invoke runs. Kotlin evaluates named arguments in the
 * order they are written, so the providers are called in that order. If a provider returns a value
 * of another type, its cast throws ClassCastException out of invoke and no presenter is built.
 */
package io.element.android.features.home.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.home.impl.roomlist.RoomListPresenter
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.indicator.impl.DefaultIndicatorService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope

/**
 * A property's declared type only says what is stored here. The type HomePresenter receives is set
 * by the cast in invoke, so changing a property type does not change the value passed on.
 */
public class HomePresenterMetroFactory(
  val client: InstanceFactory<*>,
  val syncService: DefaultAudioFocus.MetroFactory,
  val snackbarDispatcher: Provider<*>,
  val indicatorService: Provider<*>,
  val roomListPresenter: RoomListPresenter.MetroFactory,
  val homeSpacesPresenter: Provider<*>,
  val rageshakeFeatureAvailability: DefaultLocationService.MetroFactory,
  val sessionStore: Provider<*>,
  val announcementService: RetrofitFactory.MetroFactory,
  val featureFlagService: Provider<*>,
  val coroutineDispatchers: Provider<*>,
  val appCoroutineScope: Provider<*>,
) : Factory<HomePresenter> {
  /**
   * The suppression covers the casts to Presenter<RoomListState> and Presenter<SpaceListState>.
   * Their type arguments are erased, so only the Presenter part is checked at run time, and a
   * presenter with another state type fails later, where its state is used.
   */
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(): HomePresenter = HomePresenter(
      client = client() as MatrixClient,
      syncService = syncService() as RustSyncService,
      snackbarDispatcher = snackbarDispatcher() as SnackbarDispatcher,
      indicatorService = indicatorService() as DefaultIndicatorService,
      roomListPresenter = roomListPresenter() as Presenter<RoomListState>,
      homeSpacesPresenter = homeSpacesPresenter() as Presenter<SpaceListState>,
      rageshakeFeatureAvailability = rageshakeFeatureAvailability() as DefaultRageshakeFeatureAvailability,
      sessionStore = sessionStore() as DatabaseSessionStore,
      announcementService = announcementService() as DefaultAnnouncementService,
      featureFlagService = featureFlagService() as DefaultFeatureFlagService,
      coroutineDispatchers = coroutineDispatchers() as CoroutineDispatchers,
      appCoroutineScope = appCoroutineScope() as CoroutineScope,
  )
}
