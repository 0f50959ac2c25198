package io.element.android.libraries.push.impl.notifications.channels

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Creates the app's notification channels.
 */
class DefaultNotificationChannels(
    private val notificationManager: NotificationManagerCompat,
    private val stringProvider: AndroidStringProvider,
    private val context: Context,
    private val enterpriseService: DefaultEnterpriseService,
    private val appPreferencesStore: DefaultAppPreferencesStore,
) : NotificationChannels
