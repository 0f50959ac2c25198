package io.element.android.libraries.mediaupload.impl

import android.content.Context
import android.content.SharedPreferences

import androidx.core.app.NotificationManagerCompat

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrixmedia.impl.ImageLoaderFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

import okhttp3.OkHttpClient

/**
 * Compresses images before they are uploaded.
 */
class ImageCompressor(
    val context: Context,
    private val dispatchers: CoroutineDispatchers,
) {
    /**
     * Shared two-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Chooses which object invoke builds. Ids 2, 6 and 7, and the factory built without an
         * id, make products whose classes the graph does not name, so they have no branch.
         */
        val classId: Int
        val context: Provider<*>
        val dispatchers: Provider<*>

        constructor(
            context: Provider<*>,
            dispatchers: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.context = context
            this.dispatchers = dispatchers
        }

        /**
         * Built without an id (over a media player and a voice message media repo factory); its
         * product has no branch.
         */
        constructor(
            context: Provider<*>,
            dispatchers: Provider<*>,
        ) {
            this.classId = -1
            this.context = context
            this.dispatchers = dispatchers
        }

        /**
         * Each call invokes both providers again and returns a new object. The value from context
         * becomes the first constructor argument and the value from dispatchers the second.
         */
        override fun invoke(): Any {
            return when (classId) {
                0 -> ImageCompressor(context() as Context, dispatchers() as CoroutineDispatchers)
                1 -> ImageLoaderFactory(context() as Context, dispatchers() as OkHttpClient)
                3 -> DefaultPermissionStateProvider(context() as Context, dispatchers() as DefaultPermissionsStore)
                4 -> DefaultSessionPreferencesStoreFactory(context() as Context, dispatchers() as DefaultSessionObserver)
                5 -> DefaultNotificationDisplayer(context() as Context, dispatchers() as NotificationManagerCompat)
                8 -> SharedPreferencesUnifiedPushStore(context() as Context, dispatchers() as SharedPreferences)
                9 -> DefaultUserPushStoreFactory(context() as Context, dispatchers() as DefaultPreferencesDataStoreFactory)
                else -> error("No product for id $classId")
            }
        }
    }
}
