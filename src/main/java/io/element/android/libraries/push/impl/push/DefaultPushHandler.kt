package io.element.android.libraries.push.impl.push

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.push.impl.history.PushHistoryService
import io.element.android.libraries.push.impl.notifications.NotificationResultProcessor
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.encrypteddb.utils.ReplaceDatabaseKey

/**
 * Handles incoming pushes. Built by PushHandlerMetroFactory (R8 merged it with HomePresenter's factory); the first value is
 * what the graph builds over the push data store (MusicCopyPolicy.MetroFactory id 27).
 */
class DefaultPushHandler(
    private val pushDataStoreAccess: ReplaceDatabaseKey,
    private val pushClientSecret: DefaultPushClientSecret,
    private val buildMeta: BuildMeta,
    private val diagnosticPushHandler: DiagnosticPushHandler,
    private val pushHistoryService: PushHistoryService,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val analyticsService: AnalyticsService,
    private val systemClock: SystemClock,
    private val workManagerScheduler: DefaultWorkManagerScheduler,
    private val syncPendingNotificationsRequestBuilderFactory: DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl,
    private val notificationResultProcessor: NotificationResultProcessor,
    private val coroutineDispatchers: CoroutineDispatchers,
)
