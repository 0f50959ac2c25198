package io.element.android.compound.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.compound.tokens.generated.compoundColorsDark
import io.element.android.compound.tokens.generated.compoundColorsLight

/** Colours provided by the nearest ElementTheme; light stock colours outside any theme. */
internal val LocalCompoundColors = staticCompositionLocalOf { compoundColorsLight }

/**
 * Whether the dark theme should be pure black. Read by larpgramColors only while the dark theme
 * is active; false unless an ancestor provides true.
 */
val LocalBlackTheme = staticCompositionLocalOf { false }

object ElementTheme {
    /** The semantic colours of the current theme. */
    val colors: SemanticColors
        @Composable
        @ReadOnlyComposable
        get() = LocalCompoundColors.current

    /** The text styles; the same in every theme. */
    @JvmField
    val typography: TypographyTokens = TypographyTokens

    /** True when the current colours are a light set. */
    val isLightTheme: Boolean
        @Composable
        @ReadOnlyComposable
        get() = colors.isLight
}

/**
 * Gives content the colours for [darkTheme]: [darkColors] when it is true, [lightColors] otherwise.
 */
@Composable
fun ElementTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    lightColors: SemanticColors = compoundColorsLight,
    darkColors: SemanticColors = compoundColorsDark,
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) darkColors else lightColors
    CompositionLocalProvider(LocalCompoundColors provides colors, content = content)
}
