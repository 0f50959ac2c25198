package io.element.android.libraries.push.impl.notifications.channels

class DefaultNotificationChannels
