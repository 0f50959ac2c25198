package io.element.android.libraries.push.impl.notifications

import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.store.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory

import kotlinx.coroutines.CoroutineScope

/**
 * Processes the results of resolved push notifications; built by the graph.
 *
 * [notificationFactory] is the product the graph builds with `LogoutPresenter.MetroFactory` id 24 from
 * the active notifications, the displayer, the context and the strings; nothing names its class.
 */
class DefaultNotificationResultProcessor(
    private val pushHistoryService: DefaultPushHistoryService,
    private val batteryOptimizationStore: DefaultMutableBatteryOptimizationStore,
    private val fallbackNotificationFactory: FallbackNotificationFactory,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val notificationFactory: Any,
    private val onNotifiableEventReceived: DefaultOnNotifiableEventReceived,
    private val elementCallEntryPoint: DefaultElementCallEntryPoint,
    private val notificationChannels: DefaultNotificationChannels,
    private val coroutineScope: CoroutineScope,
) : NotificationResultProcessor
