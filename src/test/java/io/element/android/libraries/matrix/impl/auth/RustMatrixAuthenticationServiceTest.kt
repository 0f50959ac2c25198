/*
 * Runs the authentication service against a stub homeserver under Robolectric. It checks that a
 * login stores the session in the database and that a freshly built service over that database
 * restores it, while refused logins store nothing. Each call to authenticationService builds the
 * chain anew: dispatchers, client factory, session paths and session store. They share only the
 * SessionDatabase field, which is closed after each test.
 */
package io.element.android.libraries.matrix.impl.auth

import dev.zacsweers.metro.providerOf
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustClientBuilderProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.gallarel.rustcomponents.sdk.ClientException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.homeserver.Homeserver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RustMatrixAuthenticationServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shared by every service a test builds, so a second service sees what the first one stored.
     */
    private val database = SessionDatabase(context)

    /** A new service over the same database, as after an app restart. */
    private fun authenticationService(): RustMatrixAuthenticationService {
        // All three dispatcher slots use Dispatchers.IO, so nothing waits on a test scheduler
        // being advanced.
        val dispatchers = CoroutineDispatchers(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)
        val clientFactory = RustMatrixClientFactory(
            CoroutineScope(SupervisorJob()),
            dispatchers,
            RustClientBuilderProvider(),
            RustMatrixClient.Factory.Impl(clientMetroFactory(dispatchers)),
        )
        return RustMatrixAuthenticationService(
            SessionPathsFactory(File(context.filesDir, "sessions"), context.cacheDir),
            dispatchers,
            DatabaseSessionStore(database, dispatchers),
            clientFactory,
        )
    }

    @After
    fun closeDatabase() = database.close()

    @Test
    fun `a signed-in session is stored and restored by a new service for the same user and device`() = runBlocking {
        val issued = Homeserver.issue("alice", "Phone")
        // login is handed an access token already issued by the stub homeserver, not a password;
        // getOrThrow fails the test on any error.
        val client = authenticationService().login(issued.userId, issued.deviceId, issued.accessToken, LoginType.DIRECT).getOrThrow()
        assertEquals(UserId(issued.userId), client.sessionId)

        // A second service, sharing nothing with the first but the database, has to find the
        // session by itself.
        val service = authenticationService()
        assertEquals(UserId(issued.userId), service.getLatestSessionId())
        // The cast gives access to innerClient, so the device id and homeserver URL the rebuilt
        // SDK client was given can be compared.
        val restored = service.restoreSession(UserId(issued.userId)).getOrThrow() as RustMatrixClient
        assertEquals(UserId(issued.userId), restored.sessionId)
        assertEquals(issued.deviceId, restored.innerClient.deviceId())
        assertEquals(Homeserver.URL, restored.innerClient.homeserver())
    }

    @Test
    fun `a session the homeserver refuses is not stored, and an unknown session is not restored`() = runBlocking {
        val service = authenticationService()
        val issued = Homeserver.issue("bob", "Phone")
        // A made-up token, and a user on a server that can't be found.
        assertTrue(service.login(issued.userId, issued.deviceId, "syt_madeup", LoginType.DIRECT).exceptionOrNull() is ClientException)
        assertTrue(service.login("@bob:elsewhere.org", issued.deviceId, issued.accessToken, LoginType.DIRECT).exceptionOrNull() is ClientException)
        // Neither failed login leaves a stored session behind.
        assertNull(service.getLatestSessionId())

        // With no stored session for the user, restoring fails with NoSuchElementException and no
        // client is built.
        assertTrue(service.restoreSession(UserId(issued.userId)).exceptionOrNull() is NoSuchElementException)
    }

    // The client reads only the session store, the dispatchers and the account server's HTTP setup of the graph's ten providers.
    private fun clientMetroFactory(dispatchers: CoroutineDispatchers): RustMatrixClient.MetroFactory {
        // One Unit provider fills every slot the client leaves untouched.
        val unused = providerOf(Unit)
        val accountHttp = providerOf(AccountHttp(OkHttpClient()))
        // A second DatabaseSessionStore over the same database, so whatever the client writes
        // shows up in the service's own store.
        val sessionStore = providerOf(DatabaseSessionStore(database, dispatchers))
        // The argument order must match the MetroFactory constructor. Slots 1, 3 and 10 carry the
        // session store, dispatchers and account HTTP, and the other seven get the Unit provider.
        return RustMatrixClient.MetroFactory(sessionStore, unused, providerOf(dispatchers), unused, unused, unused, unused, unused, unused, accountHttp)
    }
}
