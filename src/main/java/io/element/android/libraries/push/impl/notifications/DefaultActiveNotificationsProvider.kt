/*
 * Holds the compat notification manager as its only constructor dependency.
 */
package io.element.android.libraries.push.impl.notifications

import androidx.core.app.NotificationManagerCompat

class DefaultActiveNotificationsProvider(
    private val notificationManager: NotificationManagerCompat,
)
