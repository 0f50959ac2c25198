package io.element.android.compound.tokens.generated

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The semantic colour roles of one theme (light or dark). Holds only the roles the app reads or
 * overrides; the two stock sets are compoundColorsLight and compoundColorsDark.
 */
@Immutable
data class SemanticColors(
    val bgAccentHovered: Color,
    val bgAccentPressed: Color,
    val bgAccentRest: Color,
    val bgAccentSelected: Color,
    val bgActionPrimaryDisabled: Color,
    val bgBadgeAccent: Color,
    val bgCanvasDefault: Color,
    val bgCanvasDefaultLevel1: Color,
    val bgCanvasDisabled: Color,
    val bgCriticalSubtle: Color,
    val bgSubtlePrimary: Color,
    val bgSubtleSecondary: Color,
    val borderCriticalSubtle: Color,
    val borderDisabled: Color,
    val borderFocused: Color,
    val borderInteractiveHovered: Color,
    val borderInteractivePrimary: Color,
    val gradientActionStop1: Color,
    val gradientActionStop2: Color,
    val gradientActionStop3: Color,
    val gradientActionStop4: Color,
    val gradientSubtleStop1: Color,
    val gradientSubtleStop2: Color,
    val gradientSubtleStop3: Color,
    val gradientSubtleStop4: Color,
    val gradientSubtleStop5: Color,
    val iconAccentPrimary: Color,
    val iconAccentTertiary: Color,
    val iconCriticalPrimary: Color,
    val iconDisabled: Color,
    val iconOnSolidPrimary: Color,
    val iconPrimary: Color,
    val iconQuaternary: Color,
    val iconQuaternaryAlpha: Color,
    val iconSecondary: Color,
    val iconSuccessPrimary: Color,
    val iconTertiary: Color,
    val separatorPrimary: Color,
    val textActionAccent: Color,
    val textActionPrimary: Color,
    val textCriticalPrimary: Color,
    val textLinkExternal: Color,
    val textOnSolidPrimary: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val isLight: Boolean,
)
