/*
 * Holds one shared factory type that builds any one of several unrelated objects, each needing a
 * single dependency. The graph pairs a MetroFactory with a provider and a classId. Each invoke
 * reads the provider and casts its value to the type the chosen constructor takes, so each classId
 * must be paired with a provider of the matching type. The outer class has no members of its own.
 */
package io.element.android.features.location.impl

import androidx.core.app.NotificationManagerCompat

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.features.announcement.impl.AnnouncementStore
import io.element.android.features.circles.impl.CircleSender
import io.element.android.features.contentscanner.api.ContentScannerService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.migration.impl.DefaultMigrationStore
import io.element.android.features.poll.impl.actions.DefaultEndPollAction
import io.element.android.features.poll.impl.actions.DefaultSendPollResponseAction
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.services.analytics.api.AnalyticsService

class DefaultLocationService {
    /**
     * Shared one-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        val dependency: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /** Each call invokes the provider again and returns a new object. */
        override fun invoke(): Any {
            // The classId picks the branch. For example, classId 3 casts the provider's value to
            // CoroutineDispatchers and returns a new CircleSender. An id not listed, such as 2,
            // throws IllegalStateException through error.
            return when (classId) {
                // Ids 1, 19 and 28 all take a DefaultPreferencesDataStoreFactory; a provider
                // giving any other type makes the cast throw ClassCastException.
                1 -> AnnouncementStore(dependency() as DefaultPreferencesDataStoreFactory)
                3 -> CircleSender(dependency() as CoroutineDispatchers)
                4 -> DefaultEventContentValidationCache(dependency() as ContentScannerService)
                19 -> DefaultMigrationStore(dependency() as DefaultPreferencesDataStoreFactory)
                23 -> DefaultEndPollAction(dependency() as AnalyticsService)
                24 -> DefaultSendPollResponseAction(dependency() as AnalyticsService)
                25 -> DefaultSystemNotificationsEnabledProvider(dependency() as NotificationManagerCompat)
                // This branch has no cast, only a non-null check, so a null from the provider
                // throws NullPointerException here.
                27 -> DefaultRageshakeFeatureAvailability(dependency()!!)
                28 -> PreferencesCrashDataStore(dependency() as DefaultPreferencesDataStoreFactory)
                29 -> DefaultLogFilesRemover(dependency() as DefaultBugReporter)
                else -> error("Unknown DefaultLocationService.MetroFactory classId: $classId")
            }
        }
    }
}
