/*
 * Exercises DefaultAccountApi and DefaultAccountSessionApi over real HTTP against an AccountServer
 * started for each test instance. The server's clock reads the mutable now field, so code expiry
 * and resend waits are tested by moving time forward instead of sleeping. Mailed codes are read
 * from server.outbox, newest last, so each call that sends a code must come before lastCode().
 * tearDown stops the server after every test.
 */
package io.element.android.libraries.accountapi.impl

import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.accountapi.api.AccountError
import io.element.android.libraries.accountapi.api.AccountSessionApi.EmailChangeError
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.accountserver.AccountServer
import java.io.OutputStream
import java.io.PrintStream

/** The account client against the account server stand-in, on 127.0.0.1 and a free port. */
class DefaultAccountApiTest {
    /**
     * Milliseconds read only by the server clock; the tests advance it by hand.
     */
    private var now = 1_000_000L
    /**
     * Server output goes to a stream that discards everything.
     */
    private val server = AccountServer(clock = { now }, out = PrintStream(OutputStream.nullOutputStream()))
        .also { it.start() }
    private val http = AccountHttp(OkHttpClient(), server.baseUrl)
    private val api = DefaultAccountApi(http)

    @After
    fun tearDown() = server.stop()

    /**
     * Only valid right after a call that mails a code.
     */
    private fun lastCode() = server.outbox.last().code

    /**
     * The cast makes a failed start throw and fail the test.
     */
    private fun StartResult.ticket() = (this as StartResult.Sent).ticket

    /**
     * Registration takes two steps: startRegister mails a code, and finishRegister redeems it with
     * the password and the device name "Phone".
     */
    private suspend fun register(name: String, email: String, password: String): RedeemLoginResult.Session {
        val ticket = api.startRegister(name, email).ticket()
        return api.finishRegister(ticket, lastCode(), password, "Phone") as RedeemLoginResult.Session
    }

    @Test
    fun `sign-in sends a code to the mailbox and the code redeems into a session`() = runBlocking {
        register("alice", "alice@example.org", "correct horse")
        val sent = api.startLogin("alice", "correct horse") as StartResult.Sent
        // The server asks for 60 s before a resend.
        assertEquals(60, sent.resendAfterSeconds)
        assertEquals("alice@example.org", server.outbox.last().to)

        val session = api.redeemLogin(lastCode(), "Laptop") as RedeemLoginResult.Session
        assertEquals("@alice:localhost", session.userId)
        assertTrue(session.deviceId.isNotBlank() && session.accessToken.isNotBlank())
        // A code from a password sign-in carries no key ciphertext, unlike a redeemed QR offer.
        assertNull(session.keyCiphertext)
    }

    @Test
    fun `wrong or expired codes, wrong passwords, taken names and early resends fail with their errors`() = runBlocking {
        register("bob", "bob@example.org", "secret one")
        assertEquals(StartResult.Failure(AccountError.InvalidCredentials), api.startLogin("bob", "secret two"))
        // A taken name and a taken address each give their own error.
        assertEquals(StartResult.Failure(AccountError.UsernameTaken), api.startRegister("bob", "other@example.org"))
        assertEquals(StartResult.Failure(AccountError.EmailTaken), api.startRegister("robert", "bob@example.org"))

        val ticket = api.startLogin("bob", "secret one").ticket()
        // Always differs from the mailed code: if that code is 000000, 111111 is used.
        val wrong = if (lastCode() == "000000") "111111" else "000000"
        assertEquals(RedeemLoginResult.Failure(AccountError.InvalidCode), api.redeemLogin(wrong, "Laptop"))
        // A resend straight after the send is refused with the full 60 s wait.
        assertEquals(StartResult.Failure(AccountError.WaitRequired(60)), api.resendCode(ticket))

        // 61 s later the wait has passed, and the resend keeps the same ticket.
        now += 61_000
        assertEquals(ticket, api.resendCode(ticket).ticket())
        // 601 s after the resend, its code is refused as expired.
        now += 601_000
        assertEquals(RedeemLoginResult.Failure(AccountError.CodeExpired), api.redeemLogin(lastCode(), "Laptop"))
    }

    @Test
    fun `a forgotten password is replaced through the mailed code and the new one signs in`() = runBlocking {
        register("carol", "carol@example.org", "old password")
        val ticket = api.startForgot("carol@example.org").ticket()
        assertTrue(api.resetPassword(ticket, lastCode(), "new password").isSuccess)

        // After the reset the old password is refused.
        assertEquals(StartResult.Failure(AccountError.InvalidCredentials), api.startLogin("carol", "old password"))
        api.startLogin("carol", "new password").ticket()
        assertTrue(api.redeemLogin(lastCode(), "Tablet") is RedeemLoginResult.Session)
        assertEquals(StartResult.Failure(AccountError.UnknownLogin), api.startForgot("nobody"))
    }

    @Test
    fun `a QR offer hands its key ciphertext to the device that redeems it`() = runBlocking {
        val old = register("dave", "dave@example.org", "password 1")
        // Authenticated as the first device through its access token.
        val sessionApi = DefaultAccountSessionApi(http) { old.accessToken }
        // The offer code is the code a new device redeems as its login.
        val code = sessionApi.createOffer("sealed-key").getOrThrow()
        assertEquals("pending", sessionApi.offerStatus(code).getOrThrow())

        val new = api.redeemLogin(code, "New phone") as RedeemLoginResult.Session
        assertEquals("@dave:localhost" to "sealed-key", new.userId to new.keyCiphertext)
        assertEquals("redeemed", sessionApi.offerStatus(code).getOrThrow())
        // An offer can only be redeemed once.
        assertEquals(RedeemLoginResult.Failure(AccountError.InvalidCode), api.redeemLogin(code, "Third"))
    }

    @Test
    fun `an e-mail change is confirmed by its code, and sign-out ends the session`() = runBlocking {
        val session = register("erin", "erin@example.org", "password 2")
        val sessionApi = DefaultAccountSessionApi(http) { session.accessToken }
        assertEquals(EmailChangeError.InvalidEmail, sessionApi.requestEmailChange("not-an-address").exceptionOrNull())

        val sent = sessionApi.requestEmailChange("erin@new.example").getOrThrow()
        // Asking again for the same address within 60 s gives WaitRequired, and another address
        // while one is pending gives AlreadyPending.
        assertEquals(EmailChangeError.WaitRequired(60), sessionApi.requestEmailChange("erin@new.example").exceptionOrNull())
        assertEquals(EmailChangeError.AlreadyPending, sessionApi.requestEmailChange("erin@other.example").exceptionOrNull())
        val wrong = if (lastCode() == "000000") "111111" else "000000"
        assertEquals(EmailChangeError.InvalidCode, sessionApi.verifyEmailChange(sent.ticket, wrong).exceptionOrNull())
        assertEquals(AccountEmail.Address("erin@new.example"), sessionApi.verifyEmailChange(sent.ticket, lastCode()).getOrThrow())
        // emailChange() emits the confirmed address.
        assertEquals(AccountEmail.Address("erin@new.example"), api.emailChange().first())
        // The ticket is spent once confirmed, so nothing is pending any more.
        assertEquals(EmailChangeError.NoPendingChange, sessionApi.verifyEmailChange(sent.ticket, lastCode()).exceptionOrNull())

        assertTrue(sessionApi.requestSigout().isSuccess)
        // The second sign-out uses the revoked token and gets a 401 wrapped in AccountFailure.
        val after = sessionApi.requestSigout().exceptionOrNull() as AccountFailure
        assertEquals(AccountError.Server(401, "unauthorized"), after.error)
    }

    @Test
    fun `answers map to results and errors`() = runBlocking {
        // A null answer means no response arrived at all, which maps to a network error.
        assertEquals(StartResult.Failure(AccountError.Network), (null as Answer?).toStartResult())
        // The Sent result gets 60 s when the body names no wait.
        assertEquals(StartResult.Sent("t", 60), Answer(200, AnswerBody(ticket = "t")).toStartResult())
        // A blank ticket is treated as a malformed 200 answer.
        assertEquals(StartResult.Failure(AccountError.Server(200, null)), Answer(200, AnswerBody(ticket = " ")).toStartResult())
        // A wait_required error without seconds gives a wait of 0.
        assertEquals(AccountError.WaitRequired(0), Answer(429, AnswerBody(error = "wait_required")).error())
        assertEquals(AccountError.Server(500, "boom"), Answer(500, AnswerBody(error = "boom")).error())
        // A session answer without an access token counts as malformed.
        assertEquals(
            RedeemLoginResult.Failure(AccountError.Server(200, null)),
            Answer(200, AnswerBody(userId = "@a:b", deviceId = "D")).toRedeemLoginResult(),
        )

        // No server on the port: no answer at all.
        val port = server.baseUrl.substringAfterLast(':').trimEnd('/')
        // Nothing listens on the port after this, so the fresh client on the same port gets no
        // answer.
        server.stop()
        val offline = DefaultAccountApi(AccountHttp(OkHttpClient(), "http://127.0.0.1:$port"))
        assertEquals(StartResult.Failure(AccountError.Network), offline.startLogin("a", "b"))
    }
}
