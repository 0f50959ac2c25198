package io.element.android.compound.tokens

import androidx.compose.ui.graphics.Color

/**
 * Base colours the light and dark palettes are built from. The accents are the ones the extras in
 * LarpgramColors.kt use as tints (0x6D4BD8 light, 0x8C6CF0 dark); hover and press darken the light
 * accent and lighten the dark one, and the subtle shades wash it out, as withLarpgramAccent does.
 */
object LarpgramPalette {
    val accentLight = Color(0xFF6D4BD8)
    val accentLightHovered = Color(0xFF6042BE)
    val accentLightPressed = Color(0xFF5138A0)
    val accentLightSubtle = Color(0xFFF0EDFB)
    val accentTextLight = Color(0xFF5B3CC4)

    val accentDark = Color(0xFF8C6CF0)
    val accentDarkHovered = Color(0xFF9A7EF2)
    val accentDarkPressed = Color(0xFFAA92F4)
    val accentDarkSubtle = Color(0xFF1C1630)
    val accentTextDark = Color(0xFFB9A0FF)

    val bubbleFromMeLight = Color(0xFFE6DDFF)
    val bubbleFromOtherLight = Color(0xFFFFFFFF)
    val bubbleFromMeDark = Color(0xFF5B3FC4)
    val bubbleFromOtherDark = Color(0xFF24202F)
}
