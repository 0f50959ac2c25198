package io.element.android.features.invite.impl

import android.content.Context
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import kotlinx.coroutines.CoroutineScope

/**
 * The invites of one session that the user has seen.
 */
class DefaultSeenInvitesStore(
    private val context: Context,
    private val sessionId: SessionId,
    private val sessionCoroutineScope: CoroutineScope,
    private val sessionObserver: DefaultSessionObserver,
)
