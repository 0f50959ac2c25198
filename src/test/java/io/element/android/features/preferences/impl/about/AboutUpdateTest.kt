/*
 * Checks the About screen's update check. An AccountServer and an UpdateSource are started, and
 * their URLs are set as system properties before the activity is built. A registered user then
 * opens About, a newer release is published on the update source, and the offer and the Later
 * choice are checked.
 */
package io.element.android.features.preferences.impl.about

import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.updatesource.UpdateSource

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AboutUpdateTest {
    @Test
    fun `a newer release is offered until it is put off with Later`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        val updateSource = UpdateSource().also { it.start() }
        System.setProperty("larpgram.update.manifestUrl", updateSource.manifestUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "zoe")
            screen.step { tap("Profile") }
            // About lies below the first screenful of the settings root.
            screen.step { scroll(600f) }
            screen.step { tap("About") }
            // The installed version shows as 1.0 with version code 1, below the release code 2
            // published next.
            assertTrue(screen.texts().toString(), "1.0 (1)" in screen.texts())
            updateSource.release(2, "1.1.0")
            screen.step { tap("Check for updates") }
            assertTrue(screen.texts().toString(), "Version 1.1.0 is available" in screen.texts())
            screen.step { tap("Later") }
            screen.step { tap("Check for updates") }
            // After Later, the same release is no longer offered.
            assertTrue(screen.texts().toString(), "You have the latest version" in screen.texts())
            screen.close()
        } finally {
            // Both servers stop even when an assertion fails.
            updateSource.stop()
            server.stop()
        }
    }
}
