/*
 * Drives ForwardingPrivacy with a hand-made MatrixClient that logs its profile-link reads and
 * writes to an in-memory map. It checks that per-user answers are cached and that a failed read
 * counts as not allowed. It also checks that changing one's own preference updates the cache and
 * bumps revision only when the write succeeds.
 */
package io.element.android.libraries.matrix.ui.forward

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.tests.unused
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForwardingPrivacyTest {
    private val me = UserId("@me:localhost")
    private val reads = mutableListOf<UserId>()
    /**
     * Only the own user and one other have a stored setting, so a read for anyone else fails.
     */
    private val stored = mutableMapOf(me to false, UserId("@bob:localhost") to true)
    /**
     * When true, setOwnPreference's write fails and leaves the map untouched.
     */
    private var failSet = false

    /**
     * Members other than the three overridden here come from the unused() delegate.
     */
    private val client = object : MatrixClient by unused() {
        override val sessionId = me
        override suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean> {
            reads += userId
            return stored[userId]?.let { Result.success(it) } ?: Result.failure(IllegalStateException("no profile"))
        }
        override suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit> =
            if (failSet) Result.failure(IllegalStateException("rejected")) else Result.success(Unit).also { stored[me] = enabled }
    }

    @Test
    fun `lookups are cached, failed reads count as not allowed, own changes refresh the cache`() = runBlocking {
        val privacy = ForwardingPrivacy(client)
        val bob = UserId("@bob:localhost")
        val carol = UserId("@carol:localhost")
        assertTrue(privacy.allowed(bob))
        assertTrue(privacy.allowed(bob))
        assertFalse(privacy.allowed(carol))
        assertFalse(privacy.allowed(carol))
        // One read per user within the cache lifetime, the failed one included.
        assertEquals(listOf(bob, carol), reads)

        // The own user's stored false is read and cached before the change.
        assertFalse(privacy.allowed(me))
        assertTrue(privacy.setOwnPreference(true).isSuccess)
        assertTrue(privacy.allowed(me))
        // revision has moved once, for the one successful own change.
        assertEquals(1, privacy.revision.value)
        assertEquals(Result.success(true), privacy.ownPreference())

        failSet = true
        assertTrue(privacy.setOwnPreference(false).isFailure)
        // A rejected write leaves the cached true and the revision as they were.
        assertTrue(privacy.allowed(me))
        assertEquals(1, privacy.revision.value)
    }
}
