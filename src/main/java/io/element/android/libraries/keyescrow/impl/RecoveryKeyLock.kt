/*
 * Seals a recovery key under a password and opens it again, and also hosts a shared dependency
 * factory that builds one of many unrelated services by numeric id. lock derives an AES-256 key
 * from the password and a fresh random salt with PBKDF2, encrypts with GCM under a fresh random
 * nonce, and returns salt, nonce and ciphertext as Base64. unlock derives the key again from the
 * stored salt and relies on GCM's tag check to reject a wrong password. Derivation is
 * deterministic, so a key locked by one instance opens on any other. The factory shares no state
 * with the crypto methods.
 */
package io.element.android.libraries.keyescrow.impl

import androidx.work.WorkManager

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.featureflag.impl.FeatureFlagProvider
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProvider
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProviderFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushPushConfigProvider
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.textcomposer.mentions.DefaultMentionSpanFormatter
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.appnavstate.api.AppForegroundStateService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService

import java.util.Locale
import java.util.TimeZone

import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import io.element.android.libraries.keyescrow.api.LockedRecoveryKey
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class RecoveryKeyLock {
    /**
     * Locks [recoveryKey] with [password]: AES-256-GCM under a key derived from the password by
     * PBKDF2-HMAC-SHA256 with a random salt; salt, nonce and ciphertext in Base64.
     */
    fun lock(recoveryKey: String, password: String): LockedRecoveryKey {
        // Sixteen random bytes, new on each call, so locking the same key with the same password
        // twice gives different salts, keys and ciphertexts.
        val salt = ByteArray(16).also(random::nextBytes)
        // GCM's 12-byte nonce is also drawn on each call, because GCM must not reuse a nonce under
        // one key.
        val nonce = ByteArray(12).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // With a 128-bit tag length, doFinal appends a 16-byte tag, so the ciphertext is 16 bytes
        // longer than the recovery key's UTF-8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), GCMParameterSpec(128, nonce))
        val b64 = Base64.getEncoder()
        // Worked sizes: the salt encodes to 24 characters and the nonce to 16. A 48-byte recovery
        // key plus its tag makes 64 bytes, which encode to 88 characters.
        return LockedRecoveryKey(b64.encodeToString(salt), b64.encodeToString(nonce), b64.encodeToString(cipher.doFinal(recoveryKey.toByteArray())))
    }

    /** Opens [locked] with [password]; null when the password is not the one it was locked with. */
    fun unlock(locked: LockedRecoveryKey, password: String): String? = try {
        val b64 = Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The tag length, salt and nonce must match what lock used; the key itself is not part of
        // the lock and is derived again here.
        cipher.init(Cipher.DECRYPT_MODE, key(password, b64.decode(locked.salt)), GCMParameterSpec(128, b64.decode(locked.nonce)))
        // doFinal checks the tag before returning anything. A wrong password gives a different
        // key, the check fails, and the catch below turns that into null.
        cipher.doFinal(b64.decode(locked.ciphertext)).decodeToString()
    } catch (e: GeneralSecurityException) {
        // Only GeneralSecurityException becomes null; malformed Base64 in locked makes the decoder
        // throw IllegalArgumentException out of unlock.
        null
    }

    /**
     * Runs PBKDF2 over the password's characters and the salt for ITERATIONS rounds, taking 256
     * bits out as the AES key; the same password and salt always give the same key.
     */
    private fun key(password: String, salt: ByteArray) = SecretKeySpec(
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).encoded,
        "AES",
    )

    /**
     * One generator per instance, shared by the salt and nonce draws.
     */
    private val random = SecureRandom()

    private companion object {
        // The count is not stored in a LockedRecoveryKey, so changing it would make unlock return
        // null for every earlier lock.
        const val ITERATIONS = 100_000
    }

    /**
     * Shared two-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        val first: Provider<*>,
        val second: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /** The three-provider form of the call screen's wiring; nothing names its product, so it builds nothing. */
        constructor(first: Provider<*>, second: Provider<*>, @Suppress("UNUSED_PARAMETER") third: Provider<*>) : this(first, second, -1)

        /**
         * Each call invokes the providers again and returns a new object. The value from [first]
         * becomes the first constructor argument and the value from [second] the second.
         */
        override fun invoke(): Any {
            // Ids absent here, such as 2, 3, 6, 8, 9, 10, 13, 14, 18 and 20, reach the else branch
            // and throw IllegalStateException. So does the -1 set by the three-provider
            // constructor.
            return when (classId) {
                1 -> {
                    // The second provider is not read: the account HTTP layer is built on the
                    // client alone, with its base URL from settings.
                    val client = first() as OkHttpClient
                    DefaultAccountApi(AccountHttp(client))
                }
                // The music player's data source resolver: the track registry, then the resolver.
                15 -> io.element.android.libraries.musicplayer.impl.MusicDataSourceResolver(
                    first() as io.element.android.libraries.musicplayer.impl.MusicTrackRegistry,
                    second() as io.element.android.libraries.musicplayer.impl.MusicTrackResolver,
                )
                // Id 4 takes the locale change observer, then the Locale; a provider of the wrong
                // type fails here with ClassCastException.
                4 -> {
                    val observer = first() as DefaultLocaleChangeObserver
                    val locale = second() as Locale
                    DefaultDurationFormatter(observer, locale)
                }
                // Id 5 takes the Clock first and the TimeZone second, in LocalDateTimeProvider's
                // parameter order.
                5 -> {
                    val clock = first() as Clock
                    val timezone = second() as TimeZone
                    LocalDateTimeProvider(clock, timezone)
                }
                // Id 7 casts its inputs exactly as id 17 does, so swapping the two ids raises no
                // error here and returns the other class.
                7 -> {
                    val buildMeta = first() as BuildMeta
                    val dataStoreFactory = second() as DefaultPreferencesDataStoreFactory
                    FeatureFlagProvider(buildMeta, dataStoreFactory)
                }
                // Ids 11 and 12 both take the flag service second; 11 gets a session preferences
                // store, 12 the factory for such stores.
                11 -> {
                    val store = first() as DefaultSessionPreferencesStore
                    val flags = second() as DefaultFeatureFlagService
                    DefaultMediaOptimizationConfigProvider(store, flags)
                }
                12 -> {
                    val storeFactory = first() as DefaultSessionPreferencesStoreFactory
                    val flags = second() as DefaultFeatureFlagService
                    DefaultMediaOptimizationConfigProviderFactory(storeFactory, flags)
                }
                // Id 16 passes the app preferences store and an Interceptor straight to
                // DynamicHttpLoggingInterceptor.
                16 -> {
                    val store = first() as DefaultAppPreferencesStore
                    val logging = second() as Interceptor
                    DynamicHttpLoggingInterceptor(store, logging)
                }
                17 -> {
                    val buildMeta = first() as BuildMeta
                    val dataStoreFactory = second() as DefaultPreferencesDataStoreFactory
                    DefaultAppPreferencesStore(buildMeta, dataStoreFactory)
                }
                // Id 19 takes the notification drawer manager, then a CoroutineScope.
                19 -> {
                    val drawerManager = first() as DefaultNotificationDrawerManager
                    val scope = second() as CoroutineScope
                    DefaultOnNotifiableEventReceived(drawerManager, scope)
                }
                // Id 21 takes the push client secret, then the UnifiedPush store.
                21 -> {
                    val clientSecret = first() as DefaultPushClientSecret
                    val store = second() as SharedPreferencesUnifiedPushStore
                    DefaultUnifiedPushPushConfigProvider(clientSecret, store)
                }
                // Id 22 takes the session database, then the dispatchers.
                22 -> {
                    val database = first() as SessionDatabase
                    val dispatchers = second() as CoroutineDispatchers
                    DatabaseSessionStore(database, dispatchers)
                }
                // Id 23 takes the member profile cache, then the room name cache.
                23 -> {
                    val profiles = first() as RoomMemberProfilesCache
                    val names = second() as RoomNamesCache
                    DefaultMentionSpanFormatter(profiles, names)
                }
                // Id 24 takes WorkManager, then the session observer.
                24 -> {
                    val workManager = first() as WorkManager
                    val observer = second() as DefaultSessionObserver
                    DefaultWorkManagerScheduler(workManager, observer)
                }
                // Id 25 takes the foreground state service, then a CoroutineScope.
                25 -> {
                    val foreground = first() as AppForegroundStateService
                    val scope = second() as CoroutineScope
                    DefaultAppNavigationStateService(foreground, scope)
                }
                else -> error("Unknown RecoveryKeyLock.MetroFactory id $classId")
            }
        }
    }
}
