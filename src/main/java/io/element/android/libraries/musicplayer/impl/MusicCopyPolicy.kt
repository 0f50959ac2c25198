/*
 * Blocks copying of a music track when its room reports copy protection, using the Matrix client
 * for the track's session, and tells an exporter whether to write through MediaStore and whether
 * export can run at all, based on the Android version and shared-storage state. requireAllowed
 * must run before a copy starts, because it signals refusal only by throwing. The nested factory
 * builds one of many unrelated objects, chosen by an integer id, and casts each provider's output
 * to the constructor's parameter type.
 */
package io.element.android.libraries.musicplayer.impl

import okhttp3.OkHttpClient
import io.element.android.libraries.accountapi.impl.AccountHttp
import androidx.core.app.NotificationManagerCompat

import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.eventformatter.impl.ProfileChangeContentFormatter
import io.element.android.libraries.eventformatter.impl.StateContentFormatter
import io.element.android.libraries.keyescrow.impl.DefaultPairingKeyTransfer
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.network.interceptors.UserAgentInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.FallbackNotificationFactory
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.store.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock

import java.security.SecureRandom

import kotlin.reflect.KClass
import android.os.Build
import android.os.Environment

/**
 * Refuses to start a copy for any track that belongs to a copy-protected room.
 */
@Inject
class MusicCopyPolicy(
    private val clients: MatrixClientProvider,
) {
    /**
     * Returns normally when the copy may go ahead. It throws IllegalStateException when the room
     * is protected, and it rethrows any failure from getting the client or reading the flag, so a
     * lookup error also stops the copy.
     */
    suspend fun requireAllowed(track: MusicTrack) {
        // A track with no room id is never checked and is always allowed.
        val roomId = track.roomId ?: return
        val client = sourceClient(track)
        // getOrThrow turns a failed Result into an exception; check throws only when the flag is
        // true.
        check(!client.getRoomCopyProtection(RoomId(roomId)).getOrThrow()) { "Copying from this channel is restricted" }
    }

    /**
     * Looks up the client by the track's session id and rethrows a failed Result instead of
     * returning null.
     */
    internal suspend fun sourceClient(track: MusicTrack): MatrixClient =
        clients.getOrRestore(SessionId(track.sessionId)).getOrThrow()

    // --- what AndroidMusicLibraryExporter asks

    /** MediaStore takes a relative path (Music/Larpgram) from Android 10 on. */
    fun usesMediaStore(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** Older systems are written to directly, which needs the shared storage mounted. */
    fun isExportSupported(): Boolean = usesMediaStore() || Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Shared one-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Picks the branch in invoke: USER_AGENT for the two-provider constructor, otherwise the
         * id the caller passed.
         */
        val classId: Int
        val first: Provider<*>
        /**
         * Left null by the one-provider constructor; only the USER_AGENT branch reads it.
         */
        val second: Provider<*>?

        /**
         * The two-provider form always builds the user agent provider from build meta and the SDK
         * metadata.
         */
        constructor(
            first: Provider<*>,
            second: Provider<*>,
        ) {
            this.classId = USER_AGENT
            this.first = first
            this.second = second
        }

        /**
         * The id is not checked here, so an id with no branch fails only when invoke runs, with
         * IllegalStateException from error.
         */
        constructor(
            first: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.first = first
            this.second = null
        }

        /**
         * Each call invokes the provider again and returns a new object.
         */
        override fun invoke(): Any {
            // Casts happen at invoke time, so a provider of the wrong type fails with
            // ClassCastException on the first build, not when the factory is constructed.
            return when (classId) {
                USER_AGENT -> {
                    val buildMeta = first() as BuildMeta
                    // Order matters: first must yield BuildMeta and second RustSdkMetadata.
                    val sdkMeta = second!!() as RustSdkMetadata
                    DefaultUserAgentProvider(buildMeta, sdkMeta)
                }
                // Id 0 builds this class itself from a MatrixClientProvider.
                0 -> MusicCopyPolicy(first() as MatrixClientProvider)
                7 -> DateFormatters(first() as DefaultLocaleChangeObserver)
                8 -> ProfileChangeContentFormatter(first() as AndroidStringProvider)
                9 -> StateContentFormatter(first() as AndroidStringProvider)
                10 -> DefaultPairingKeyTransfer(first() as SecureRandom)
                // Over the OkHttp client, for the Matrix client's account API (its sessionApi).
                12 -> AccountHttp(first() as OkHttpClient)
                13 -> RustTracingService(first() as BuildMeta)
                15 -> VirtualItemFactory(first() as DefaultDateFormatter)
                16 -> {
                    // Erasure means only the Map type is checked at runtime; key and value types
                    // are trusted as given.
                    @Suppress("UNCHECKED_CAST")
                    val factories = first() as Map<KClass<*>, *>
                    MediaItemPresenterFactories(factories)
                }
                18 -> UserAgentInterceptor(first() as DefaultUserAgentProvider)
                21 -> DefaultPermissionsStore(first() as DefaultPreferencesDataStoreFactory)
                22 -> DefaultChatAppearanceStore(first() as DefaultPreferencesDataStoreFactory)
                24 -> DefaultActiveNotificationsProvider(first() as NotificationManagerCompat)
                25 -> FallbackNotificationFactory(first() as DefaultSystemClock)
                26 -> NotificationActionIds(first() as BuildMeta)
                28 -> DefaultMutableBatteryOptimizationStore(first() as DefaultPushDataStore)
                else -> error("Unknown MusicCopyPolicy.MetroFactory id $classId")
            }
        }

        private companion object {
            /**
             * Every other branch in invoke uses a non-negative id, so -1 cannot collide with them.
             */
            const val USER_AGENT = -1
        }
    }
}
