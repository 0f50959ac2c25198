package io.element.android.x.intent

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.musicplayer.impl.DefaultMusicServiceConnector
import io.element.android.libraries.musicplayer.impl.MusicTagsExtractor
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicAutoDownloadStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesMusicSettingsStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackPositionStore
import io.element.android.libraries.musicplayer.impl.SharedPreferencesTrackTagsStore
import io.element.android.libraries.permissions.impl.AndroidPermissionActions
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.pushproviders.firebase.DefaultIsPlayServiceAvailable
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushDistributorProvider
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService

/**
 * Builds the intents the app hands to the system (notifications, shortcuts), from the application
 * context and the product of the second factory.
 */
class DefaultIntentProvider(
    private val context: Context,
    private val deepLinkCreator: Any,
) {
    /**
     * Shared factory: one context-like instance and, for [DefaultIntentProvider] itself, a second
     * provider; [classId] selects which object [invoke] builds.
     */
    class MetroFactory : Factory<Any> {
        val classId: Int
        val context: InstanceFactory<*>
        val deepLinkCreator: Provider<*>?

        /** Builds [DefaultIntentProvider] (classId 0). */
        constructor(context: InstanceFactory<*>, deepLinkCreator: Provider<*>) {
            this.classId = 0
            this.context = context
            this.deepLinkCreator = deepLinkCreator
        }

        constructor(context: InstanceFactory<*>, classId: Int) {
            this.classId = classId
            this.context = context
            this.deepLinkCreator = null
        }

        /** Each call returns a new object; the graph wraps the providers it shares. */
        override fun invoke(): Any {
            return when (classId) {
                0 -> DefaultIntentProvider(context() as Context, deepLinkCreator!!()!!)
                // The music auto-download policy's second dependency: an AndroidFontLoader over the
                // context in the first commit, whose app class is not known; the policy reads nothing
                // of it, so the context stands for it.
                1 -> context() as Context
                2 -> DefaultMusicServiceConnector(context() as Context)
                3 -> MusicTagsExtractor(context() as Context)
                4 -> SharedPreferencesMusicAutoDownloadStore(context() as Context)
                5 -> SharedPreferencesMusicSettingsStore(context() as Context)
                6 -> SharedPreferencesTrackPositionStore(context() as Context)
                7 -> SharedPreferencesTrackTagsStore(context() as Context)
                8 -> AndroidPermissionActions(context() as Context)
                9 -> DefaultPreferencesDataStoreFactory(context() as Context)
                10 -> NotificationManagerCompat.from(context() as Context)
                11 -> PushDatabaseImpl(context() as Context)
                14 -> DefaultFetchPushForegroundServiceManager(context() as Context)
                15 -> DefaultIsPlayServiceAvailable(context() as Context)
                16 -> DefaultUnifiedPushDistributorProvider(context() as Context)
                18 -> SessionDatabase(context() as Context)
                // Here the instance slot holds the session's MatrixClient, not a context.
                20 -> DefaultReportRoom(context() as MatrixClient)
                22 -> DefaultAppForegroundStateService(context() as Context)
                else -> error("Unknown DefaultIntentProvider.MetroFactory classId: $classId")
            }
        }
    }
}
