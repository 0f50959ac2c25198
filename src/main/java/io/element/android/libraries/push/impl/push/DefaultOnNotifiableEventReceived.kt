/*
 * Holds the notification drawer manager and a coroutine scope, the only two values passed at
 * construction, and declares no members in its body.
 */
package io.element.android.libraries.push.impl.push

import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import kotlinx.coroutines.CoroutineScope

class DefaultOnNotifiableEventReceived(
    private val notificationDrawerManager: DefaultNotificationDrawerManager,
    private val coroutineScope: CoroutineScope,
)
