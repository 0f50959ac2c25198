package io.element.android.libraries.push.impl.notifications

import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService

import kotlinx.coroutines.CoroutineScope

/**
 * Manages the notification drawer; built by the graph.
 *
 * [notificationBuilder] is the product the graph builds with `RootPresenter.MetroFactory` id 9 from the
 * displayer, the creator-based factory, the enterprise service, the session store and analytics;
 * nothing names its class.
 */
class DefaultNotificationDrawerManager(
    private val notificationDisplayer: DefaultNotificationDisplayer,
    private val notificationBuilder: Any,
    private val appNavigationStateService: DefaultAppNavigationStateService,
    private val coroutineScope: CoroutineScope,
    private val matrixClientProvider: MatrixSessionCache,
    private val imageLoaderHolder: DefaultImageLoaderHolder,
    private val activeNotificationsProvider: DefaultActiveNotificationsProvider,
    private val lockScreenService: DefaultLockScreenService,
    private val sessionObserver: DefaultSessionObserver,
)
