package io.element.android.libraries.push.impl.notifications.factories.action

import android.content.Context
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Builds a notification's "mark as read" action; built by LogoutPresenter.MetroFactory (ids 20 to 23). */
class MarkAsReadActionFactory(
    private val context: Context,
    private val actionIds: NotificationActionIds,
    private val stringProvider: AndroidStringProvider,
    private val clock: SystemClock,
)
