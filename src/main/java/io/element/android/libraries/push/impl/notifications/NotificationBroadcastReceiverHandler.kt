package io.element.android.libraries.push.impl.notifications

import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import kotlinx.coroutines.CoroutineScope

/**
 * Handles what the notification broadcast receiver gets. [dependency] is built by the graph from
 * no values; nothing names it.
 */
class NotificationBroadcastReceiverHandler(
    private val appCoroutineScope: CoroutineScope,
    private val matrixClientProvider: MatrixClientProvider,
    private val sessionPreferencesStoreFactory: DefaultSessionPreferencesStoreFactory,
    private val notificationDrawerManager: DefaultNotificationDrawerManager,
    private val actionIds: NotificationActionIds,
    private val systemClock: DefaultSystemClock,
    private val onNotifiableEventReceived: DefaultOnNotifiableEventReceived,
    private val stringProvider: AndroidStringProvider,
    private val dependency: Any,
    private val activeRoomsHolder: DefaultActiveRoomsHolder,
)
