/*
 * Checks that the forwarding switch in the Privacy category writes its state to a custom profile
 * field on the homeserver.
 */
package io.element.android.features.preferences.impl.category

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class SettingsCategoryTest {
    @Test
    fun `the privacy category's forwarding switch turns the profile link off on the homeserver`() = withApp { server ->
        register(server, "yara")
        step { tap("Profile") }
        step { tap("Privacy") }
        // One tap moves the switch from on to off.
        step { tap("Link forwarded messages to my profile") }
        // The field holds the string "false", not a boolean.
        assertEquals("false", Homeserver.profileField("@yara:localhost", "ru.mangokokos.larpgram.forwarding_profile_link"))
        close()
    }
}
