package io.element.android.libraries.push.impl.notifications

import android.content.Context

import androidx.core.app.NotificationManagerCompat

/**
 * Shows and cancels the app's notifications through the notification manager.
 */
class DefaultNotificationDisplayer(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
)
