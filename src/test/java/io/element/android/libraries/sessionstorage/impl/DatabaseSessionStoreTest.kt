/*
 * Stores sessions through DatabaseSessionStore over a SessionDatabase on Robolectric's
 * application, with every dispatcher on IO and calls made under runBlocking. The test reads
 * sessions back by user id and checks which one is the latest. Here the latest is the session with
 * the highest lastUsageIndex, and storing the same user again replaces their session.
 */
package io.element.android.libraries.sessionstorage.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.libraries.sessionstorage.api.SessionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseSessionStoreTest {
    private val dispatchers = CoroutineDispatchers(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)
    private val database = SessionDatabase(RuntimeEnvironment.getApplication())
    private val store = DatabaseSessionStore(database, dispatchers)

    /**
     * Each field comes from the user name, so equal arguments give equal SessionData for the
     * assertions.
     */
    private fun session(user: String, token: String, loginType: LoginType) =
        SessionData("@$user:localhost", "DEV$user", token, "https://localhost", 1_000L, loginType, "/data/$user", "/cache/$user")

    /**
     * Closes the database after each test.
     */
    @After
    fun closeDatabase() = database.close()

    @Test
    fun `stored sessions read back, the last one stored is the latest, and storing a user again replaces it`() = runBlocking {
        // An empty store has no latest session.
        assertNull(store.getLatestSession())

        store.addSession(session("alice", "t1", LoginType.DIRECT))
        store.addSession(session("bob", "t2", LoginType.QR))
        assertEquals(session("alice", "t1", LoginType.DIRECT), store.getSession("@alice:localhost"))
        // Bob, stored second, reads back with lastUsageIndex 1, while alice, stored first, equals
        // the helper's value unchanged.
        assertEquals(session("bob", "t2", LoginType.QR).copy(lastUsageIndex = 1), store.getLatestSession())
        // An unknown user id gives null.
        assertNull(store.getSession("@carol:localhost"))

        // The same user id with token t3 replaces alice's row and becomes the latest, at
        // lastUsageIndex 2.
        store.addSession(session("alice", "t3", LoginType.DIRECT))
        assertEquals(session("alice", "t3", LoginType.DIRECT).copy(lastUsageIndex = 2), store.getLatestSession())
    }
}
