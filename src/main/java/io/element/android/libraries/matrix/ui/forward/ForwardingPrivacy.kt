package io.element.android.libraries.matrix.ui.forward

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Looks up and caches users' forwarding profile-link preferences, and updates our own.
 */
class ForwardingPrivacy(
    private val client: MatrixClient,
) {
    private data class Cached(
        val allowed: Boolean,
        val readAt: TimeSource.Monotonic.ValueTimeMark,
    )

    /**
     * The SDK read runs under this lock, so all lookups queue behind one in-flight read, and
     * concurrent misses for one user cause a single read.
     */
    private val mutex = Mutex()
    private val cache = mutableMapOf<UserId, Cached>()

    // Bumped whenever our own preference is changed successfully.
    private val _revision = MutableStateFlow(0)

    val revision = _revision.asStateFlow()

    suspend fun allowed(userId: UserId): Boolean =
        mutex.withLock {
            // A fresh cached value skips the SDK read; misses and expired entries re-read.
            // A failed read counts as not allowed.
            cache[userId]
                ?.takeIf { it.readAt.elapsedNow() < CACHE_TTL }
                ?.let { return@withLock it.allowed }
            /**
             * A failed read is cached as false too, so it is not retried until the entry expires.
             */
            val result = client.getForwardingProfileLink(userId).getOrDefault(false)
            cache[userId] = Cached(result, TimeSource.Monotonic.markNow())
            result
        }

    /**
     * Bypasses the cache and passes failures to the caller.
     */
    suspend fun ownPreference(): Result<Boolean> =
        client.getForwardingProfileLink(client.sessionId)

    /** Updates our own preference; on success refreshes the cache and notifies observers. */
    suspend fun setOwnPreference(enabled: Boolean): Result<Unit> =
        client.setForwardingProfileLink(enabled).onSuccess {
            mutex.withLock {
                cache[client.sessionId] = Cached(enabled, TimeSource.Monotonic.markNow())
            }
            // Bumped after the cache write, so observers re-checking allowed() see the new value.
            _revision.value = _revision.value + 1
        }

    private companion object {
        // Cached entries older than this are read again.
        val CACHE_TTL = 60.seconds
    }
}
