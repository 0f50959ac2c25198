/*
 * Walks through the Encryption screen's history protection. The account server is stopped while
 * the screen opens and restarted on the same port for the retry. The recovery key is then locked
 * with the account password and switched to server recovery. Last, the key shown on screen is
 * looked for in the bytes stored on disk.
 */
package io.element.android.features.preferences.impl.account

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.androidkeystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TgHistoryProtectionTest {
    @Test
    fun `without the server it offers a retry, a wrong password is refused, the account password locks the key, server recovery turns on`() {
        // Installed before the activity is built.
        AndroidKeyStoreStandIn.install()
        val server = AccountServer()
        // The port is kept so start(port) can bring the server back at the same baseUrl the app
        // already holds.
        val port = server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "hedda")
            screen.step { tap("Profile") }
            // Stopped before Encryption opens, so the screen shows the no-connection notice with
            // its retry.
            server.stop()
            screen.step { tap("Encryption") }
            assertTrue(screen.texts().toString(), "No connection to the server. Try again." in screen.texts())
            server.start(port)
            screen.step { tap("Try again") }
            screen.step { type("Account password", "not-the-password") }
            screen.step { tap("Lock with password") }
            assertTrue(screen.texts().toString(), "Wrong password" in screen.texts())
            screen.step { type("Account password", "secret-pass-1") }
            screen.step { tap("Lock with password") }
            assertTrue(screen.texts().toString(), "Your recovery key is locked with your password" in screen.texts())
            screen.step { tap("Server recovery") }
            assertTrue(screen.texts().any { it.startsWith("The server keeps a copy of your key") })
            // The key is shown, read back from the device, where it is kept encrypted.
            screen.step { tap("Show recovery key") }
            // The key is the one text made of twelve groups of four word characters separated by
            // single spaces.
            val key = screen.texts().single { Regex("(\\w{4} ){11}\\w{4}").matches(it) }
            // ISO-8859-1 maps every byte to one character, so the binary preferences file reads
            // without decoding errors.
            val stored = File(screen.activity.filesDir, "datastore/recovery_keys.preferences_pb").readText(Charsets.ISO_8859_1)
            // Neither the spaced nor the unspaced key may appear in the file.
            assertFalse(stored, key in stored || key.replace(" ", "") in stored)
            screen.close()
        } finally {
            // stop also runs if start(port) fails or an assertion throws.
            server.stop()
        }
    }
}
