/*
 * Checks sign-in, registration, password reset and field validation through the presenter's
 * emitted state alone, with no view drawn. Events go in through state.eventSink, and settle then
 * runs the main looper until the presenter stops being busy, so every assertion reads settled
 * state. Codes come from the server's outbox, so lastCode must be read right after the step that
 * mails one. JUnit builds a fresh instance per test method, so each test gets its own server, api
 * and sessions list.
 */
package io.element.android.features.login.impl.screens.tg

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.accountserver.AccountServer
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration

/** The auth presenter in a real composition, against the account server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TgAuthPresenterTest {
    private val server = AccountServer(out = PrintStream(OutputStream.nullOutputStream())).also { it.start() }
    private val api = DefaultAccountApi(AccountHttp(OkHttpClient(), server.baseUrl))
    /**
     * Filled by the presenter's onSignedIn callback; tests confirm a sign-in by the user ids
     * collected here.
     */
    private val sessions = mutableListOf<RedeemLoginResult.Session>()
    /**
     * Reassigned on every recomposition inside present, so it always holds the latest state the
     * presenter emitted.
     */
    private lateinit var state: TgAuthState

    @After
    fun tearDown() = server.stop()

    @Test
    fun `login and password lead to the code step and the mailed code signs in`() {
        register("alice", "alice@example.org", "correct horse")
        present()
        send(TgAuthEvent.Start, TgAuthEvent.SetLogin("alice"), TgAuthEvent.SetPassword("correct horse"), TgAuthEvent.SubmitLogin)
        // A correct password moves the step to Code and starts the resend countdown at 60.
        assertEquals(TgAuthStep.Code to 60, state.step to state.resendAfterSeconds)

        send(TgAuthEvent.SetCode(lastCode()))
        assertEquals(listOf("@alice:localhost"), sessions.map { it.userId })
    }

    @Test
    fun `registration asks for a code and the code creates the account and signs in`() {
        present()
        send(
            TgAuthEvent.Start,
            TgAuthEvent.OpenRegister,
            TgAuthEvent.SetRegisterUsername("bob_1"),
            TgAuthEvent.SetRegisterEmail("bob@example.org"),
            TgAuthEvent.SetRegisterPassword("password 1"),
            TgAuthEvent.SetRegisterPasswordRepeat("password 1"),
            TgAuthEvent.SubmitRegister,
        )
        assertEquals(TgAuthStep.Code, state.step)
        send(TgAuthEvent.SetCode(lastCode()))
        assertEquals(listOf("@bob_1:localhost"), sessions.map { it.userId })
    }

    @Test
    fun `a forgotten password is reset through the code and the new one signs in`() {
        register("carol", "carol@example.org", "old password")
        present()
        send(TgAuthEvent.Start, TgAuthEvent.OpenForgot, TgAuthEvent.SetForgotLogin("carol@example.org"), TgAuthEvent.SubmitForgot)
        send(TgAuthEvent.SetCode(lastCode()))
        assertEquals(TgAuthStep.NewPassword, state.step)

        send(TgAuthEvent.SetNewPassword("new password"), TgAuthEvent.SetNewPasswordRepeat("other password"), TgAuthEvent.SubmitNewPassword)
        assertEquals(TgAuthError.Kind.PasswordsDiffer, state.error?.kind)
        send(TgAuthEvent.SetNewPasswordRepeat("new password"), TgAuthEvent.SubmitNewPassword)
        assertEquals(TgAuthStep.Login to "carol@example.org", state.step to state.login)

        send(TgAuthEvent.SetPassword("new password"), TgAuthEvent.SubmitLogin)
        send(TgAuthEvent.SetCode(lastCode()))
        assertEquals(listOf("@carol:localhost"), sessions.map { it.userId })
    }

    @Test
    fun `wrong password or code show their errors and an early resend restarts the countdown`() {
        register("dave", "dave@example.org", "password 2")
        present()
        send(TgAuthEvent.Start, TgAuthEvent.SetLogin("dave"), TgAuthEvent.SetPassword("password 3"), TgAuthEvent.SubmitLogin)
        assertEquals(TgAuthStep.Login to TgAuthError.Kind.WrongCredentials, state.step to state.error?.kind)

        send(TgAuthEvent.SetPassword("password 2"), TgAuthEvent.SubmitLogin)
        // Picks a six-digit code that cannot equal the mailed one, whatever that was.
        val wrong = if (lastCode() == "000000") "111111" else "000000"
        send(TgAuthEvent.SetCode(wrong))
        // A wrong code clears the entry field and signs nobody in.
        assertEquals(TgAuthError.Kind.InvalidCode to "", state.error?.kind to state.code)
        assertTrue(sessions.isEmpty())

        // Resending before the countdown ends still counts as a second send and restarts the
        // countdown somewhere in 1..60, while the outbox holds one mail with the sign-in subject.
        send(TgAuthEvent.ResendCode)
        assertEquals(2, state.codeSentCount)
        assertTrue(state.resendAfterSeconds in 1..60)
        assertEquals(1, server.outbox.count { it.subject == "Your sign-in code" })
    }

    @Test
    fun `invalid or empty fields send nothing`() {
        present()
        // With empty login and password the submit stays on Login.
        send(TgAuthEvent.Start, TgAuthEvent.SubmitLogin)
        assertEquals(TgAuthStep.Login, state.step)

        send(TgAuthEvent.OpenRegister)
        // Rewrites all four registration fields and submits, returning the error the presenter
        // raised, so each case below stands alone.
        fun submit(username: String, email: String, password: String, repeat: String): TgAuthError.Kind? {
            send(
                TgAuthEvent.SetRegisterUsername(username),
                TgAuthEvent.SetRegisterEmail(email),
                TgAuthEvent.SetRegisterPassword(password),
                TgAuthEvent.SetRegisterPasswordRepeat(repeat),
                TgAuthEvent.SubmitRegister,
            )
            return state.error?.kind
        }
        // Each case breaks one rule while the rest hold: empty username, a "!" in it, an email
        // with no dot after the @, a short password, and repeats that differ.
        assertEquals(TgAuthError.Kind.InvalidUsername, submit("", "erin@example.org", "password 4", "password 4"))
        assertEquals(TgAuthError.Kind.InvalidUsername, submit("erin!", "erin@example.org", "password 4", "password 4"))
        assertEquals(TgAuthError.Kind.InvalidEmail, submit("erin", "erin@example", "password 4", "password 4"))
        assertEquals(TgAuthError.Kind.WeakPassword, submit("erin", "erin@example.org", "short", "short"))
        assertEquals(TgAuthError.Kind.PasswordsDiffer, submit("erin", "erin@example.org", "password 4", "password 5"))
        // Editing the repeat to match clears the error without a submit; the outbox size of 0
        // shows no case mailed anything.
        send(TgAuthEvent.SetRegisterPasswordRepeat("password 4"))
        assertEquals(null, state.error)
        assertEquals(TgAuthStep.Register to 0, state.step to server.outbox.size)
    }

    /**
     * Creates the account straight through the api, reading the code just mailed, so the presenter
     * starts with a user able to sign in.
     */
    private fun register(name: String, email: String, password: String) = runBlocking {
        val ticket = (api.startRegister(name, email) as StartResult.Sent).ticket
        api.finishRegister(ticket, lastCode(), password, "Phone") as RedeemLoginResult.Session
    }

    private fun lastCode() = server.outbox.last().code

    /**
     * Uses a fresh activity each time and settles once so state is assigned before any event is
     * sent.
     */
    private fun present() {
        val presenter = TgAuthPresenter(api, onSignedIn = { session, _ -> sessions += session }, deviceName = "Test")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { state = presenter.present() }
        settle()
    }

    /** Sends each event and waits until the screen is no longer busy. */
    private fun send(vararg events: TgAuthEvent) = events.forEach {
        state.eventSink(it)
        settle()
    }

    /**
     * Advances the main looper in 20 ms steps; while busy, the short sleep gives work on other
     * threads time to answer. Stops once state exists and isn't busy, or after 10 seconds.
     */
    private fun settle() {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (::state.isInitialized && state.isBusy) Thread.sleep(10)
        } while ((!::state.isInitialized || state.isBusy) && System.currentTimeMillis() < deadline)
    }
}
