package io.element.android.features.invite.impl

import android.content.Context
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the seen-invites store of a session; [cache] keeps one store per session.
 */
class DefaultSeenInvitesStoreFactory(
    val context: Context,
    val sessionObserver: DefaultSessionObserver,
) {
    val cache = ConcurrentHashMap<SessionId, Any>()
}
