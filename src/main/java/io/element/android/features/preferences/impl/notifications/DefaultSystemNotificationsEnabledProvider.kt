/*
 * Wraps a private NotificationManagerCompat given at construction; no member reads it.
 */
package io.element.android.features.preferences.impl.notifications

import androidx.core.app.NotificationManagerCompat

class DefaultSystemNotificationsEnabledProvider(
    private val notificationManager: NotificationManagerCompat,
)
