package io.element.android.libraries.push.impl.notifications.channels

/** The app's notification channels, as the notification creator sees them. */
interface NotificationChannels
