package io.element.android.libraries.sessionstorage.impl.observer

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope

/** Watches the session store; built by CommandParser.MetroFactory (id 19). */
class DefaultSessionObserver(
    private val sessionStore: DatabaseSessionStore,
    private val appCoroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
)
