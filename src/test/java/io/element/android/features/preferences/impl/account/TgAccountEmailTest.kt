/*
 * Changes edna's e-mail from the Account screen. A code is mailed for the new address, a wrong
 * code is refused and the right one confirms it. A separate account API client then checks that
 * the server resolves the new address.
 */
package io.element.android.features.preferences.impl.account

import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TgAccountEmailTest {
    @Test
    fun `a new e-mail confirmed with the mailed code after a wrong one is shown and kept by the account server`() = withApp { server ->
        register(server, "edna")
        step { tap("Profile") }
        step { tap("Account") }
        step { type("New e-mail", "edna@new.example") }
        step { tap("Send code") }
        // The code is the last one in the stub server's outbox.
        val code = server.outbox.last().code
        // The wrong code always differs from the real one: 000000, or 111111 when the real code is
        // 000000.
        step { type("", if (code == "000000") "111111" else "000000") }
        assertTrue(texts().toString(), "Wrong code" in texts())
        step { type("", code) }
        assertTrue(texts().toString(), "Your e-mail: edna@new.example" in texts())
        // A fresh client with its own OkHttpClient resolves the new address to edna, so the
        // server, not only the app, holds it.
        assertEquals("edna", runBlocking { DefaultAccountApi(AccountHttp(OkHttpClient(), server.baseUrl)).resolveLogin("edna@new.example") }.getOrNull())
        close()
    }
}
