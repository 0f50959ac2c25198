/*
 * Checks that the developer mode switch in Advanced settings keeps its state. It starts off, is
 * turned on, and is still on after leaving the screen and opening it again. developerMode reads
 * the state of the first toggleable node on screen.
 */
package io.element.android.features.preferences.impl.advanced

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AdvancedSettingsTest {
    @Test
    fun `developer mode switched on in advanced settings is still on when the screen is opened again`() = withApp { server ->
        register(server, "vera")
        step { tap("Profile") }
        step { tap("Advanced settings") }
        // A fresh account starts with developer mode off.
        assertEquals(ToggleableState.Off, developerMode())
        step { tap("Developer mode") }
        assertEquals(ToggleableState.On, developerMode())
        step { back() }
        step { tap("Advanced settings") }
        // Reopened after back, the screen shows the value set before leaving.
        assertEquals(ToggleableState.On, developerMode())
        close()
    }

    // The first switch on the screen is developer mode's.
    private fun Screen.developerMode(): ToggleableState =
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState]
}
