/*
 * Runs the password change reached from Privacy. The e-mail escape link is checked first, then the
 * mailed code is typed, a too short password is refused and a valid one is saved. Finally a
 * separate account API client starts a login with the new password to show the server took it.
 */
package io.element.android.features.preferences.impl.account

import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TgAccountPasswordTest {
    @Test
    fun `no e-mail opens the e-mail screen, and the password changed with the mailed code after a short one is refused signs in`() = withApp { server ->
        register(server, "paul")
        step { tap("Profile") }
        step { tap("Privacy") }
        step { tap("Password") }
        // "No access to this e-mail?" opens the e-mail this over the password's
        step { tap("No access to this e-mail?") }
        // The link leads to the e-mail screen; back returns to the password screen.
        assertTrue(texts().toString(), "New e-mail" in texts())
        step { back() }
        step { tap("Continue") }
        // Continue leads to the code entry, and the code comes from the outbox.
        step { type("", server.outbox.last().code) }
        step { type("New password", "short") }
        step { type("Repeat password", "short") }
        step { tap("Save") }
        // "short" has 5 characters, under the minimum of 8.
        assertTrue(texts().toString(), "The password needs at least 8 characters" in texts())
        step { type("New password", "secret-pass-9") }
        step { type("Repeat password", "secret-pass-9") }
        step { tap("Save") }
        assertTrue(texts().toString(), "Your password has been changed." in texts())
        val login = runBlocking { DefaultAccountApi(AccountHttp(OkHttpClient(), server.baseUrl)).startLogin("paul", "secret-pass-9") }
        // A login start with the new password must answer Sent.
        assertTrue(login.toString(), login is StartResult.Sent)
        close()
    }
}
