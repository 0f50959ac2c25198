/*
 * Exercises MatrixSessionCache against the Rust-backed client classes, a Robolectric
 * SessionDatabase and a stub homeserver, with the object graph wired by hand.
 * authenticationService builds a new service on every call over the same database and session
 * paths, so a session stored by one instance can be restored by the cache's instance. cache pairs
 * that service with a SyncOrchestrator factory whose foreground and network inputs are fixed at
 * true and Connected. The tests expect three things: a restored session yields one client that
 * later lookups reuse and that gets synced; a client passed to onNewMatrixClient is kept as given;
 * and an unknown session fails without being cached.
 */
package io.element.android.appnav.session

import dev.zacsweers.metro.providerOf
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.sync.SyncState
import io.element.android.libraries.matrix.impl.RustClientBuilderProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.api.AppForegroundStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.homeserver.Homeserver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MatrixSessionCacheTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new test instance per test, so each test gets its own database, which
     * closeDatabase closes afterward.
     */
    private val database = SessionDatabase(context)
    /**
     * Every dispatcher role is IO, so the work runs on real threads and runBlocking in each test
     * waits on it.
     */
    private val dispatchers = CoroutineDispatchers(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)

    private fun authenticationService() = RustMatrixAuthenticationService(
        SessionPathsFactory(File(context.filesDir, "sessions"), context.cacheDir),
        dispatchers,
        DatabaseSessionStore(database, dispatchers),
        RustMatrixClientFactory(
            CoroutineScope(SupervisorJob()),
            dispatchers,
            RustClientBuilderProvider(),
            RustMatrixClient.Factory.Impl(clientMetroFactory(dispatchers)),
        ),
    )

    private fun cache() = MatrixSessionCache(
        authenticationService(),
        SyncOrchestrator.Factory.Impl(
            SyncOrchestrator.MetroFactory(
                { object : AppForegroundStateService { override val isInForeground = MutableStateFlow(true) } },
                { object : NetworkMonitor { override val connectivity = MutableStateFlow(NetworkStatus.Connected) } },
                { dispatchers },
                { object : AnalyticsService {} },
            )
        ),
    )

    @After
    fun closeDatabase() = database.close()

    @Test
    fun `a stored session is restored once, kept and synced, and a signed-in client is kept as it is`() = runBlocking {
        val carol = Homeserver.issue("carol", "Phone")
        // A separate service instance stores Carol's session, so the cache starts with nothing in
        // memory and has to restore her from the store.
        authenticationService().login(carol.userId, carol.deviceId, carol.accessToken, LoginType.DIRECT).getOrThrow()

        val cache = cache()
        val sessionId = UserId(carol.userId)
        // getOrNull reads only what the cache already holds; it does not restore.
        assertNull(cache.getOrNull(sessionId))
        // The cast fails the test unless the restore produced a RustMatrixClient.
        val client = cache.getOrRestore(sessionId).getOrThrow() as RustMatrixClient
        assertEquals(sessionId, client.sessionId)
        // A second getOrRestore hands back the same instance instead of restoring again.
        assertSame(client, cache.getOrRestore(sessionId).getOrThrow())
        assertSame(client, cache.getOrNull(sessionId))
        // The orchestrator starts the sync as the app is in the foreground and online.
        withTimeout(5_000) { client.syncService.syncState.first { it == SyncState.Running } }

        val dave = Homeserver.issue("dave", "Tablet")
        // A live client built outside the cache and logged in with QR rather than DIRECT.
        val signedIn = authenticationService().login(dave.userId, dave.deviceId, dave.accessToken, LoginType.QR).getOrThrow()
        // After onNewMatrixClient, a lookup for Dave returns that very client instead of building
        // one from the store.
        cache.onNewMatrixClient(signedIn)
        assertSame(signedIn, cache.getOrRestore(UserId(dave.userId)).getOrThrow())
    }

    @Test
    fun `a session that is not stored is not restored`() = runBlocking {
        val cache = cache()
        // With nothing stored for this id, restore returns a failed Result rather than throwing,
        // and the cache holds nothing for it afterward.
        assertTrue(cache.getOrRestore(UserId("@nobody:localhost")).isFailure)
        assertNull(cache.getOrNull(UserId("@nobody:localhost")))
    }

    // The client reads only the session store, the dispatchers and the account server's HTTP setup of the graph's ten providers.
    private fun clientMetroFactory(dispatchers: CoroutineDispatchers): RustMatrixClient.MetroFactory {
        // One Unit provider fills the seven slots the client leaves unread. The arguments are
        // positional, so their order must match the MetroFactory constructor, or a slot would get
        // the wrong provider.
        val unused = providerOf(Unit)
        // AccountHttp wraps a default OkHttpClient.
        val accountHttp = providerOf(AccountHttp(OkHttpClient()))
        return RustMatrixClient.MetroFactory(providerOf(DatabaseSessionStore(database, dispatchers)), unused, providerOf(dispatchers), unused, unused, unused, unused, unused, unused, accountHttp)
    }
}
