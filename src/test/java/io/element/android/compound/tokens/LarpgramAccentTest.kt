/*
 * Checks withLarpgramAccent on the generated light and dark palettes by comparing luminance. The
 * accent's hovered and pressed states must step away from the accent, darker on light and lighter
 * on dark, and the disabled primary background must sit near white on light and near black on
 * dark.
 */
package io.element.android.compound.tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import io.element.android.compound.tokens.generated.compoundColorsDark
import io.element.android.compound.tokens.generated.compoundColorsLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LarpgramAccentTest {
    private val accent = Color(0xFF2F7AD6)

    @Test
    fun accentStatesDarkenOnLightAndLightenOnDark() {
        val light = compoundColorsLight.withLarpgramAccent(accent, isLight = true)
        assertTrue(light.bgAccentPressed.luminance() < light.bgAccentHovered.luminance())
        assertTrue(light.bgAccentHovered.luminance() < accent.luminance())
        assertTrue(light.bgActionPrimaryDisabled.luminance() > 0.8f)
        // The fourth action gradient stop must reuse the pressed accent exactly, not just a colour
        // of similar luminance.
        assertEquals(light.bgAccentPressed, light.gradientActionStop4)

        val dark = compoundColorsDark.withLarpgramAccent(accent, isLight = false)
        assertTrue(dark.bgAccentPressed.luminance() > dark.bgAccentHovered.luminance())
        assertTrue(dark.bgAccentHovered.luminance() > accent.luminance())
        assertTrue(dark.bgActionPrimaryDisabled.luminance() < 0.05f)
        // Text tokens take the raw accent; roles not named keep the receiver's value
        assertEquals(accent, light.textLinkExternal)
        assertEquals(compoundColorsLight.textPrimary, light.textPrimary)
    }
}
