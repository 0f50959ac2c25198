/*
 * Checks logoutOrEndSession against a running AccountServer. A user is registered through
 * DefaultAccountApi, and the access token from that registration feeds a DefaultAccountSessionApi
 * placed in a MatrixClient that overrides only sessionApi. The first sign-out must succeed, a
 * second one with the now dead token must fail, and that same failure must turn into success when
 * ignoreError is true. A proxy that implements AccountSessionApi but is not one of the known kinds
 * must produce the unknown-type error.
 */
package io.element.android.features.logout.impl

import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.tests.unused
import java.io.OutputStream
import java.io.PrintStream
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.accountserver.AccountServer

/** Ending a session on the account server stand-in. */
class LarpgramLogoutTest {
    /**
     * The clock is fixed at 1_000_000 and output goes to a null stream, so the server logs
     * nothing. It starts when the test instance is built, and JUnit builds one instance per test
     * method, so each test gets a fresh server.
     */
    private val server = AccountServer(clock = { 1_000_000L }, out = PrintStream(OutputStream.nullOutputStream()))
        .also { it.start() }
    /**
     * DefaultAccountApi and DefaultAccountSessionApi both talk to the server through this one
     * client, bound to the server's base URL.
     */
    private val http = AccountHttp(OkHttpClient(), server.baseUrl)

    /**
     * Stops the server that the field initializer started, so it does not outlive the test.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Every member except sessionApi is delegated to the object unused() returns, so sessionApi is
     * the only member this test supplies itself.
     */
    private fun client(api: AccountSessionApi) = object : MatrixClient by unused() {
        override val sessionApi = api
    }

    @Test
    fun `the session ends once, later failures are reported unless ignored`() = runBlocking {
        // Registration takes two steps. startRegister must return StartResult.Sent, and any other
        // result fails the test with a cast error.
        val ticket = (DefaultAccountApi(http).startRegister("alice", "alice@example.org") as StartResult.Sent).ticket
        // The server is fresh, so the last outbox entry holds the code sent for this ticket. The
        // result must be a Session, which carries the access token.
        val session = DefaultAccountApi(http).finishRegister(ticket, server.outbox.last().code, "correct horse", "Phone") as RedeemLoginResult.Session
        // The session API takes its token from a lambda that returns the registered session's
        // access token.
        val client = client(DefaultAccountSessionApi(http) { session.accessToken })

        // With ignoreError false, the first call ends the session on the server and reports
        // success.
        assertTrue(logoutOrEndSession(client, null, ignoreError = false).isSuccess)
        // The token no longer works.
        assertTrue(logoutOrEndSession(client, null, ignoreError = false).isFailure)
        // The same failing call counts as success when ignoreError is true.
        assertTrue(logoutOrEndSession(client, null, ignoreError = true).isSuccess)

        // A session API of another kind can't sign out.
        val other = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountSessionApi::class.java)) { _, _, _ -> error("unused") } as AccountSessionApi
        // The proxy throws on any method call, so this message can only come from the type check
        // made before the API is used.
        val error = logoutOrEndSession(client(other), null, ignoreError = false).exceptionOrNull()
        assertEquals("Unknown session API type for server-side signout", error?.message)
    }
}
