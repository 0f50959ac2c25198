/*
 * Scheduler built over the platform's WorkManager and the session observer, kept as private
 * properties.
 */
package io.element.android.libraries.workmanager.impl

import androidx.work.WorkManager
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

class DefaultWorkManagerScheduler(
    private val workManager: WorkManager,
    private val sessionObserver: DefaultSessionObserver,
)
