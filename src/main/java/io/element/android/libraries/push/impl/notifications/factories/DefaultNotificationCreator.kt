package io.element.android.libraries.push.impl.notifications.factories

import android.content.Context
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.notifications.factories.action.MarkAsReadActionFactory
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Builds the app's notifications from its channels, strings and action factories; built by
 * LoggedInPresenter.MetroFactory (id 6). Its body is not in the tree.
 */
class DefaultNotificationCreator(
    private val context: Context,
    private val notificationChannels: NotificationChannels,
    private val stringProvider: AndroidStringProvider,
    private val buildMeta: BuildMeta,
    private val pollRepository: PollRepository,
    private val firstActionFactory: MarkAsReadActionFactory,
    private val secondActionFactory: MarkAsReadActionFactory,
    private val bitmapLoader: DefaultNotificationBitmapLoader,
    private val thirdActionFactory: MarkAsReadActionFactory,
    private val fourthActionFactory: MarkAsReadActionFactory,
)
