package io.element.android.features.invite.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager

/**
 * Declines an invite for the session's client (MatrixSessionCache.MetroFactory id 5). It shares the
 * seen-invites store binding with the accept side; that store's class is not written yet.
 */
class DefaultDeclineInvite(
    private val client: MatrixClient,
    private val notificationDrawerManager: DefaultNotificationDrawerManager,
    private val seenInvitesStore: Any,
)
