package io.element.android.features.preferences.impl.advanced

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AdvancedSettingsTest {
    @Test
    fun `developer mode switched on in advanced settings is still on when the screen is opened again`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
            screen.register(server, "vera")
            screen.step { tap("Profile") }
            screen.step { tap("Advanced settings") }
            assertEquals(ToggleableState.Off, screen.developerMode())
            screen.step { tap("Developer mode") }
            assertEquals(ToggleableState.On, screen.developerMode())
            screen.step { back() }
            screen.step { tap("Advanced settings") }
            assertEquals(ToggleableState.On, screen.developerMode())
            screen.close()
        } finally {
            server.stop()
        }
    }

    // The first switch on the screen is developer mode's.
    private fun Screen.developerMode(): ToggleableState =
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState]
}
